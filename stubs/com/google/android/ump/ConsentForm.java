package com.google.android.ump;

/** Stand-in for the consent SDK's consent form (a consent service, no network): only its dismissed callback. */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
