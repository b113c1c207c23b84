package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad error (an ad service, no network): the stand-ins never fail. */
public class AdError {
}
