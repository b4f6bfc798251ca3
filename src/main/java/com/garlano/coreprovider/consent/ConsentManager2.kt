/*
 * Wraps the Google UMP consent information to decide whether ads may be requested or processed, to
 * fetch consent status and to show the consent form. The ConsentInformation is created lazily
 * through ServiceFactory type 0 on first use. preload sends one consent info update and reports
 * the outcome through notifyConsent. On an INTERNET_ERROR or TIME_OUT it schedules
 * DelayedFormLoader, then marks the state IN_PROGRESS and tells the callbacks under the lock.
 * showConsentForm loads the form and hands its dismissal to FormDismissListener, which reads the
 * stored answer.
 */
package com.garlano.coreprovider.consent

import android.app.Activity
import android.app.Application
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ConsentManager2(application: Application) : AdsConsent(application) {

    /**
     * ServiceFactory type 0 calls UserMessagingPlatform.getConsentInformation, and lazy defers
     * that call until consentInformation is first read rather than doing it at construction.
     */
    private val information = lazy(ServiceFactory(application, 0))

    /**
     * The cast holds because the factory was built with type 0, whose branch returns a
     * ConsentInformation.
     */
    val consentInformation: ConsentInformation
        get() = information.value as ConsentInformation

    /**
     * OBTAINED and NOT_REQUIRED count as an answer. REQUIRED, UNKNOWN and any unrecognised status
     * value do not, so canRequestAds stays false until the SDK reports one of the first two.
     */
    override fun hasConsentAnswer(): Boolean {
        return when (consentInformation.consentStatus) {
            ConsentStatus.OBTAINED -> true
            ConsentStatus.NOT_REQUIRED -> true
            ConsentStatus.REQUIRED -> false
            ConsentStatus.UNKNOWN -> false
            else -> false
        }
    }

    /**
     * Ads may be requested once the user has answered or no answer is needed.
     */
    override fun canRequestAds(): Boolean = hasConsentAnswer()

    /**
     * Only NOT_REQUIRED gives false. UNKNOWN, REQUIRED and OBTAINED all give true, so this is not
     * the same test as canRequestAds; FormDismissListener requires it together with OBTAINED.
     */
    override fun canProcessAds(): Boolean = when (consentInformation.consentStatus) {
        ConsentStatus.NOT_REQUIRED -> false
        else -> true
    }

    override fun showConsentForm(activity: Activity, fromSettings: Boolean) {
        // sanity check
        if (!consentInformation.isConsentFormAvailable
            || consentInformation.consentStatus == ConsentStatus.NOT_REQUIRED) {
            Timber.d("Can't show consent form (either not available, or NOT_REQUIRED)")
            return
        }

        // The trace is stopped only in the success callback, once the form has loaded.
        val trace = Trace.create("CONSENT_SHOW_FORM_GOOGLE")
        trace.start()

        Timber.d("Loading consent form...")
        UserMessagingPlatform.loadConsentForm(
            activity,
            { consentForm ->
                trace.stop()
                // fromSettings is passed through so the listeners later learn whether the form was
                // opened from settings.
                consentForm.show(activity, FormDismissListener(this, fromSettings))
            },
            { formError ->
                Timber.d("Error loading consent form: ${formError.message}")
            }
        )
    }

    /**
     * For known statuses this is the opposite of hasConsentAnswer, but an unrecognised status
     * gives false in both.
     */
    override fun shouldShowConsentForm(): Boolean {
        return when (consentInformation.consentStatus) {
            ConsentStatus.OBTAINED -> false
            ConsentStatus.NOT_REQUIRED -> false
            ConsentStatus.REQUIRED -> true
            ConsentStatus.UNKNOWN -> true
            else -> false
        }
    }

    /**
     * Repeated calls return early once the state is IN_PROGRESS or FINISHED.
     */
    override fun preload(activity: Activity) {
        if (state == ConsentLoadState.IN_PROGRESS
            || state == ConsentLoadState.FINISHED) {
            Timber.d("Preload consent was already called before")
            return
        }
        // Both traces are started before the request and only the one matching the result is
        // stopped. A NOT_REQUIRED answer stops otherCountriesTrace, and any other status stops
        // privacySettingsDialogTrace.
        val privacySettingsDialogTrace = Trace.create("CONSENT_INIT_FORM_GOOGLE_GDPR")
        val otherCountriesTrace = Trace.create("CONSENT_INIT_FORM_GOOGLE_NOT_GDPR")

        val flags = context.applicationInfo.flags

        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(null)
            .build()

        val onSuccess = ConsentInformation.OnConsentInfoUpdateSuccessListener {
            if (consentInformation.consentStatus == ConsentStatus.NOT_REQUIRED) {
                otherCountriesTrace.stop()
            } else {
                privacySettingsDialogTrace.stop()
            }
            // For example, a REQUIRED status leads to notifyConsent(true, true), and OBTAINED
            // leads to notifyConsent(true, false).
            notifyConsent(true, shouldShowConsentForm())
        }

        // A network error or a time-out tries the preload again a little later (DelayedFormLoader).
        val onFailure = ConsentInformation.OnConsentInfoUpdateFailureListener { formError ->
            Timber.d("Error while loading consent form with Google UMP SDK - TODO log to firebase")
            // Every failure reports (false, false), whatever the error code, before any retry is
            // decided.
            notifyConsent(false, false)
            if (formError.errorCode == FormError.ErrorCode.INTERNET_ERROR
                || formError.errorCode == FormError.ErrorCode.TIME_OUT) {
                // The coroutine runs on the main dispatcher, and DelayedFormLoader waits 5000 ms
                // before calling preload again with the same activity.
                GlobalScope.launch(Dispatchers.Main) { DelayedFormLoader(this@ConsentManager2, activity).load() }
            }
        }

        Timber.d("Calling consent info update...")
        privacySettingsDialogTrace.start()

        otherCountriesTrace.start()
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            onSuccess,
            onFailure
        )

        // The state becomes IN_PROGRESS once the request is issued, not when it completes. Each
        // onLoaded failure is recorded without skipping the remaining callbacks.
        synchronized(lock) {
            // The check under the lock lets only one caller move the state to IN_PROGRESS and fire
            // onRequestStarted.
            if (state != ConsentLoadState.IN_PROGRESS) {
                state = ConsentLoadState.IN_PROGRESS
                callbacks.forEach { callback ->
                    runCatching {
                        callback.onRequestStarted()
                    }.onFailure { e ->
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        val ConsentInformation.consentStatusName: String
            get() = when (consentStatus) {
                ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
                ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
                ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
                else -> "UKNOWN_${consentStatus}"
            }
    }
}
