// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which Maven
// Central does not serve: the device is outside any consent region, so the consent flow runs to its end with no
// form to answer; only a test's own call (UserMessagingPlatform.setInConsentRegion) puts it inside, where the form
// records an answer (no TCF strings). Only the members the app calls.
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
    static volatile boolean inConsentRegion;

    private UserMessagingPlatform() {
    }

    /** One ConsentInformation per process, as the SDK keeps one per app. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) {
            information = new ConsentInformationImpl();
        }
        return information;
    }

    /** For tests: the device inside (or outside) a consent region, its status unknown until the next update. */
    public static synchronized void setInConsentRegion(boolean inside) {
        inConsentRegion = inside;
        if (information != null) {
            information.consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;
        }
    }

    /**
     * The form comes on the main thread; shown, it is dismissed at once: inside a consent region the user has
     * answered (OBTAINED), outside there is nothing to answer.
     */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        ConsentInformationImpl shown = (ConsentInformationImpl) getConsentInformation(context);
        new Handler(Looper.getMainLooper()).post(() -> onSuccess.onConsentFormLoadSuccess(
                (activity, listener) -> new Handler(Looper.getMainLooper()).post(() -> {
                    if (inConsentRegion) {
                        shown.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
                    }
                    listener.onConsentFormDismissed(null);
                })));
    }
}
