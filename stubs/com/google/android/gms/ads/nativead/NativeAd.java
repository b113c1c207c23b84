package com.google.android.gms.ads.nativead;

/** Stand-in for the Google Mobile Ads SDK's native ad (an ad service, no network): a blank ad. */
public class NativeAd {

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
