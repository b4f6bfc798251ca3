/*
 * Routes consent events to one action chosen by the type code. Most types cast target to
 * ItunerApplication and push the answer to an ad SDK, either directly, through a task handed to
 * a_2.u, or through a coroutine on the IO dispatcher. Any type above 4 expects a NativeAdView2
 * instead. onConsentChosen gets the full ConsentResult, while onConsentUpdated gets only a granted
 * flag, so the same type can take different paths in each. Direct SDK calls in onConsentUpdated
 * report failures to Crashlytics instead of throwing.
 */
package com.garlano.ituner

import com.applovin.sdk.AppLovinPrivacySettings
import com.garlano.coreprovider.consent.listeners.ConsentListener as IConsentListener
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.ad.natives.NativeAdView2
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.inmobi.sdk.InMobiSdk
import com.tappx.sdk.android.Tappx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class ConsentListener(
    private val target: Any,
    private val type: Int
) : IConsentListener {

    /**
     * Popup visibility is ignored for every type.
     */
    override fun onPopupShown(isShown: Boolean) {
    }

    override fun onConsentChosen(userConsented: Boolean, consentResult: ConsentResult) {
        when (type) {
            // Type 0 hands a_2.u the AppLovin vendor-consent task, PrivacyConsentUpdater id 0;
            // type 3 below uses id 1 for Tappx.
            0 -> com.android.billingclient.ktx.a_2.u(PrivacyConsentUpdater(target as ItunerApplication, consentResult, 0))
            1 -> com.android.billingclient.ktx.a_2.u(ConsentResultTask(2, consentResult))
            // Type 2 passes on only the granted flag, not the full result.
            2 -> {
                val granted = consentResult.isGranted
                com.android.billingclient.ktx.a_2.u(GdprConsentAction(target as ItunerApplication, granted, 0))
            }
            3 -> com.android.billingclient.ktx.a_2.u(PrivacyConsentUpdater(target as ItunerApplication, consentResult, 1))
            4 -> {
                val app = target as ItunerApplication
                // GlobalScope is not tied to any caller, so this returns at once and the task
                // outlives whatever triggered it.
                GlobalScope.launch(Dispatchers.IO) { consentChosenTask(app, consentResult) }
            }
            else -> {
                // A type above 4 whose target is not a NativeAdView2 throws ClassCastException
                // here.
                val nativeAdView = target as NativeAdView2
                // The view stops listening first, so a later answer never starts a second load.
                nativeAdView.removeConsentListener()
                // The native ads are only loaded once consent is no longer needed
                val pendingAd = if (!AdManager.needsConsent) AdManager.getNativeWrapper() else null
                // A null wrapper also skips the load, and because the listener is already removed,
                // no later answer retries it.
                if (pendingAd != null) {
                    nativeAdView.loadNativeAd(pendingAd)
                }
            }
        }
    }

    override fun onConsentUpdated(consentGranted: Boolean) {
        when (type) {
            0 -> {
                val app = target as ItunerApplication
                // runCatching keeps an SDK failure away from the consent caller.
                runCatching {
                    AppLovinPrivacySettings.setHasUserConsent(consentGranted, app)
                }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }
            1 -> {
                val app = target as ItunerApplication
                runCatching {
                    // For example, an EU user who declined gives a consent flag of false and gdpr
                    // "1".
                    val isEuUser = app.adsConsent.isGdprApplicable()
                    val consentObject = JSONObject()
                    try {
                        if (consentGranted) {
                            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                        } else {
                            consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, false)
                        }
                        consentObject.put("gdpr", if (isEuUser) "1" else "0")
                    } catch (e: JSONException) {
                        timber.log.Timber.e("Error while changing consent", e)
                    }
                    InMobiSdk.updateGDPRConsent(consentObject)
                }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }
            // Queues GdprConsentAction with id 1, where onConsentChosen used id 0.
            2 -> com.android.billingclient.ktx.a_2.u(GdprConsentAction(target as ItunerApplication, consentGranted, 1))
            3 -> {
                val app = target as ItunerApplication
                runCatching {
                    val privacyManager = Tappx.getPrivacyManager(app)
                    // Unlike PrivacyConsentUpdater id 1, no TC string is set here, since only the
                    // flag is known.
                    if (consentGranted) {
                        privacyManager.grantPersonalInfoConsent()
                    } else {
                        privacyManager.denyPersonalInfoConsent()
                    }
                }.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            }
            4 -> {
                val app = target as ItunerApplication
                // Type 4 again defers to an IO coroutine, this time consentUpdatedTask.
                GlobalScope.launch(Dispatchers.IO) { consentUpdatedTask(app, consentGranted) }
            }
            else -> {
            }
        }
    }
}
