package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK's initialization status (an ad service): no members are read. */
public interface InitializationStatus {
}
