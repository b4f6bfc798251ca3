/*
 * Serves two unrelated callback roles. It logs consent-form load failures from the messaging
 * platform, and it reacts to a feature check by enabling or disabling CodelessManager. Each of
 * those calls is guarded by CrashShieldHandler.
 */
package com.garlano.coreprovider.consent

import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import timber.log.Timber

class GoogleAdsConsentCallback :
        UserMessagingPlatform.OnConsentFormLoadFailureListener,
        FeatureManager.Callback {

    override fun onConsentFormLoadFailure(error: FormError) {
        Timber.e("Form load failed (${error.errorCode}) => \"${error.message}\"")
    }

    /**
     * Each branch is skipped while CrashShieldHandler marks CodelessManager as crashing, and any
     * throwable is handed to CrashShieldHandler instead of propagating to the caller.
     */
    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                try {
                    CodelessManager.enable()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
                }
            }
        } else {
            if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                try {
                    CodelessManager.disable()
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
                }
            }
        }
    }
}
