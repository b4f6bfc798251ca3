// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which Maven
// Central does not serve: the device is outside any consent region, so the consent flow runs to its end with no
// form to answer; only a test's own call (UserMessagingPlatform.setInConsentRegion) puts it inside, where the form
// records an answer (no TCF strings). Only the members the app calls.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * UNKNOWN until the first update; the update finds the device outside any consent region (NOT_REQUIRED), or inside
 * it (REQUIRED, OBTAINED once the form was answered).
 */
final class ConsentInformationImpl implements ConsentInformation {
    volatile int consentStatus = ConsentStatus.UNKNOWN;

    @Override
    public int getConsentStatus() {
        return consentStatus;
    }

    @Override
    public boolean isConsentFormAvailable() {
        return UserMessagingPlatform.inConsentRegion;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!UserMessagingPlatform.inConsentRegion) {
                consentStatus = ConsentStatus.NOT_REQUIRED;
            } else if (consentStatus != ConsentStatus.OBTAINED) {
                consentStatus = ConsentStatus.REQUIRED;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }
}
