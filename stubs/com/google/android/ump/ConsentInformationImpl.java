// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which Maven
// Central does not serve: the device is outside any consent region, so the consent flow runs to its end with no
// form to answer. Only the members the app calls.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** UNKNOWN until the first update; the update finds the device outside any consent region (NOT_REQUIRED). */
final class ConsentInformationImpl implements ConsentInformation {
    private volatile int consentStatus = ConsentStatus.UNKNOWN;

    @Override
    public int getConsentStatus() {
        return consentStatus;
    }

    @Override
    public boolean isConsentFormAvailable() {
        return false;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            consentStatus = ConsentStatus.NOT_REQUIRED;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }
}
