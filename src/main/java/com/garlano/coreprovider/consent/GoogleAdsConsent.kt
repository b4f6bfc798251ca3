/*
 * Adapts the User Messaging Platform consent SDK to the AdsConsent base, answering region and
 * consent queries from a single lazily fetched ConsentInformation. preloadConsentInfo requests a
 * consent info update once, and then reports through notifyPreloadFinished whether the popup must
 * open. loadAndShowConsentPopup loads and shows the form, and a dismissal with status OBTAINED
 * leads to notifyObtainedConsent. That method stores a timestamp and a limited-ads flag in the
 * default SharedPreferences and then informs every consent listener. Until an update has succeeded
 * the status may be UNKNOWN, which the queries treat as inside the region and needing consent.
 */
package com.garlano.coreprovider.consent

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.consent.iab.IABTCFUtils
import com.garlano.coreprovider.consent.model.AdsMode
import com.garlano.coreprovider.consent.model.CmpConsentResult
import com.garlano.coreprovider.consent.tcfextensions.googleac.TcfGoogleAdditionalConsentNoop
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.metrics.Trace
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class GoogleAdsConsent(application: Application) : AdsConsent(application) {

    /**
     * Fetched on first use and shared by every query, the preload and the form callbacks, so all
     * of them read the same status.
     */
    private val information: ConsentInformation by lazy {
        UserMessagingPlatform.getConsentInformation(application)
    }

    /**
     * Used only for log messages; a value outside the four known constants becomes the prefix plus
     * its number, e.g. 7 gives "UKNOWN_7".
     */
    private fun consentStatusString(information: ConsentInformation): String =
            when (val consentStatus = information.consentStatus) {
                ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
                ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
                ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
                ConsentInformation.ConsentStatus.UNKNOWN -> "UNKNOWN"
                else -> "UKNOWN_$consentStatus"
            }

    override fun hasUserRepliedToConsentOrNotRequired(): Boolean {
        val status = information.consentStatus
        // Reduces to: true only for NOT_REQUIRED or OBTAINED; REQUIRED, UNKNOWN and any other
        // value give false.
        return status != ConsentInformation.ConsentStatus.UNKNOWN
                && (status == ConsentInformation.ConsentStatus.NOT_REQUIRED || status != ConsentInformation.ConsentStatus.REQUIRED && status == ConsentInformation.ConsentStatus.OBTAINED)
    }

    override fun isUserInsideConsentRegion(): Boolean {
        val s = information.consentStatus
        // True for every status except NOT_REQUIRED, so an UNKNOWN status (no update yet) is
        // handled as if the user were inside the region.
        return s == ConsentInformation.ConsentStatus.UNKNOWN || s != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    override fun isUserLocationKnown(): Boolean {
        val status = information.consentStatus
        // True for the three known non-UNKNOWN statuses, meaning the update has placed the user;
        // UNKNOWN or any unrecognised value gives false.
        return status != ConsentInformation.ConsentStatus.UNKNOWN
                && (status == ConsentInformation.ConsentStatus.NOT_REQUIRED || status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED)
    }

    override fun loadAndShowConsentPopup(activity: Activity, fromSettings: Boolean) {
        // Skips only when both hold; with the form unavailable but status REQUIRED or UNKNOWN,
        // loading is still attempted and a failure is just logged by GoogleAdsConsentCallback.
        if (!information.isConsentFormAvailable
                && information.consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            Timber.d("Can't show consent form (either not available, or NOT_REQUIRED)")
        } else {
            // Started here and stopped only in the load-success listener.
            val showFormTrace = Trace.create("CONSENT_SHOW_FORM_GOOGLE")
            showFormTrace.start()

            Timber.d("Loading consent form...")
            UserMessagingPlatform.loadConsentForm(activity,
                    buildLoadFormSuccessListener(activity, fromSettings, showFormTrace),
                    GoogleAdsConsentCallback())
        }
    }


    override fun needsUserConsent(): Boolean {
        val consentStatus = information.consentStatus
        // True for UNKNOWN or REQUIRED; OBTAINED and NOT_REQUIRED give false.
        return consentStatus == ConsentInformation.ConsentStatus.UNKNOWN ||
                consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED && consentStatus == ConsentInformation.ConsentStatus.REQUIRED
    }

    override fun notifyObtainedConsent(fromSettings: Boolean) {
        // If outside consent region, don't pass-on an IABTCF string or a limit-ads variable
        if (!isUserInsideConsentRegion()) {
            return
        }

        // Gather required data: in-app consent string, tcf-google-additional-consent, and limited-ads-mode
        val cmpConsentString = this.cmpConsentString
        // A missing additional consent is replaced by the Noop object, so CmpConsentResult always
        // receives a non-null value.
        val cmpAdditionalConsent = this.cmpAdditionalConsent ?: TcfGoogleAdditionalConsentNoop
        val newAdsMode = IABTCFUtils.getAdsMode(application)
        val consentResult = CmpConsentResult(newAdsMode, cmpConsentString, cmpAdditionalConsent)
        val mustLimitAds = (newAdsMode == AdsMode.LIMITED_ADS)

        // Save on prefs: CMP_CONSENT_LAST_ANSWER_TIMESTAMP and AdMob limit Ads variable
        val timestamp = System.currentTimeMillis()
        val defaultSP = PreferenceManager.getDefaultSharedPreferences(application)
        // Both keys go into one editor: the Kotlin scope-function apply adds the AdMob key to the
        // same editor, and the final Editor.apply() writes the batch asynchronously.
        defaultSP.edit()
                .putLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", timestamp)
                .apply { changeAdMobLimitedAds(this, mustLimitAds) }
                .apply()

        // Finally, tell all the listeners about the update
        for (listener in consentListeners) {
            listener.onCmpConsentChanged(fromSettings, consentResult)
        }
    }

    /**
     * Limited mode stores 0 under the key; otherwise the key is removed rather than set, so no
     * stale 0 stays behind.
     */
    private fun changeAdMobLimitedAds(editor: SharedPreferences.Editor, limited: Boolean) {
        if (limited) editor.putInt("gad_has_consent_for_cookies", 0)
        else editor.remove("gad_has_consent_for_cookies")
    }

    override fun preloadConsentInfo(activity: Activity) {
        // Makes the preload run at most once; any other preloadState lets it proceed.
        if (this.preloadState == AdsConsent.PreloadState.PRELOADING
                || this.preloadState == AdsConsent.PreloadState.FINISHED) {
            Timber.d("Preload consent was already called before")
            return
        }

        // Both traces start before the request; on success only the one matching the outcome is
        // stopped, and on failure neither is.
        val triggerFormTraceGdpr = Trace.create("CONSENT_INIT_FORM_GOOGLE_GDPR")
        val triggerFormTraceNoGdpr = Trace.create("CONSENT_INIT_FORM_GOOGLE_NOT_GDPR")

        // Always null, so the request carries no debug geography.
        val debugSettings = testConsentGeography(null)
        val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build()

        val onSuccess = ConsentInformation.OnConsentInfoUpdateSuccessListener {
            Timber.d("Updated ConsentInfo (${consentStatusString(information)}, isFormAvailable=${information.isConsentFormAvailable})")

            // If we are here, the location has already been checked
            val mustOpenPopup = information.consentStatus == ConsentInformation.ConsentStatus.REQUIRED

            // Try to stop the traces (safeguarded)
            try {
                if (mustOpenPopup) triggerFormTraceGdpr.stop() else triggerFormTraceNoGdpr.stop()
            } catch (ignored: Throwable) {
                // ignore trace
            }

            notifyPreloadFinished(true, mustOpenPopup)
        }

        // The preload is reported finished with failure and no popup before any retry handling
        // runs.
        val onError = ConsentInformation.OnConsentInfoUpdateFailureListener { error ->
            Timber.e("Failed to update ConsentInfo: code=${error.errorCode}  message=${error.message}")
            notifyPreloadFinished(false, false)

            // Only network errors and timeouts trigger the follow-up handling
            if (error.errorCode == FormError.ErrorCode.INTERNET_ERROR
                    || error.errorCode == FormError.ErrorCode.TIME_OUT) {
                // The coroutine runs on GlobalScope, not bound to the activity's lifecycle, and
                // receives this instance and the activity.
                GlobalScope.launch {
                    onConsentInfoUpdateFailed(this@GoogleAdsConsent, activity)
                }
            }
        }

        Timber.d("Calling consent info update...")
        triggerFormTraceGdpr.start()
        triggerFormTraceNoGdpr.start()
        // The result arrives through onSuccess or onError; notifyPreloadStarted is called only
        // after the request has been issued.
        information.requestConsentInfoUpdate(activity, params, onSuccess, onError)
        notifyPreloadStarted()
    }

    private fun testConsentGeography(isEEAGoogle: Boolean?): ConsentDebugSettings? {
        return null
    }

    /**
     * Builds the listener that stops the show trace, shows the form and, on dismissal, forwards
     * consent only when the status is OBTAINED; a dismiss error is only logged.
     */
    private fun buildLoadFormSuccessListener(activity: Activity, fromSettings: Boolean, showFormTrace: Trace): UserMessagingPlatform.OnConsentFormLoadSuccessListener =
        UserMessagingPlatform.OnConsentFormLoadSuccessListener { form ->
            Timber.d("ConsentForm is ready")

            // Try to stop the trace (safeguarded)
            try {
                // Any throwable from stopping the trace is swallowed so the form is still shown.
                showFormTrace.stop()
            } catch (ignored: Throwable) {
                // ignore trace
            }

            form.show(activity) { formError ->
                Timber.d("Form dismissed (status=${consentStatusString(information)}). Has error? $formError")
                formError?.let { Timber.d("Dismiss error ${it.errorCode}: \"${it.message}\"") }

                if (information.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                    this.notifyObtainedConsent(fromSettings)
                }
            }

            // Counted as shown right away, without waiting for the dismiss callback
            notifyConsentPopupDisplayed(fromSettings)
        }
}
