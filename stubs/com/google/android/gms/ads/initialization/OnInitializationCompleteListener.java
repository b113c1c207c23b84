package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK's initialization callback (an ad service, no network). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
