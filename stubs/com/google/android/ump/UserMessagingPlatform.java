// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which Maven
// Central does not serve: the device is outside any consent region, so the consent flow runs to its end with no
// form to answer. Only the members the app calls.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    private static ConsentInformationImpl information;

    private UserMessagingPlatform() {
    }

    /** One ConsentInformation per process, as the SDK keeps one per app. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) {
            information = new ConsentInformationImpl();
        }
        return information;
    }

    /** The form comes on the main thread; shown, it is dismissed at once with nothing to answer. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess(
                (activity, listener) -> new Handler(Looper.getMainLooper()).post(
                        () -> listener.onConsentFormDismissed(null))));
    }
}
