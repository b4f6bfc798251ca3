/*
 * Runs one SDK setup step per taskId when invoked. AppLovin init and MobileFuse test mode apply
 * only in debuggable builds; the other steps are Criteo and HyBid init, a Tappx privacy setting,
 * and mapping stored IAB TCF purposes to Firebase Analytics consent. Ids 0 to 5 return Unit, and
 * any other id returns the default SharedPreferences. Each step reads its inputs when invoked, so
 * the result depends on what the consent SDK has stored by then.
 */
package com.garlano.ituner

import android.content.pm.ApplicationInfo
import androidx.preference.PreferenceManager
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.tordato.radios.no.R
import com.criteo.publisher.Criteo
import com.criteo.publisher.CriteoInitException
import com.garlano.coreprovider.analytics.AnalyticsInitializer
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobilefuse.sdk.MobileFuseSettings
import com.tappx.sdk.android.Tappx
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.vpaid.enums.AudioState

class SdkInitializer(
    private val app: ItunerApplication,
    private val taskId: Int
) : () -> Any? {

    override fun invoke(): Any? = when (taskId) {
        // AppLovin SDK init, only in debuggable builds.
        0 -> {
            // FLAG_DEBUGGABLE is a single bit of flags, so masking and comparing with zero tests
            // only that bit; release builds skip this init.
            if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                val configuration = AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", app)
                    .setMediationProvider("admob")
                    .build()
                // Passing null registers no completion listener.
                AppLovinSdk.getInstance(app).initialize(configuration, null)
            }
            Unit
        }

        // Criteo init.
        1 -> {
            try {
                timber.log.Timber.d("Calling Criteo.Builder() init")
                // Only CriteoInitException is caught; it is printed and the init is not retried.
                Criteo.Builder(app, "YOUR_CRITEO_PUBLISHER_ID").debugLogsEnabled(false).init()
            } catch (e: CriteoInitException) {
                e.printStackTrace()
            }
            Unit
        }

        // HyBid init, skipped when no app token is configured.
        2 -> {
            val appToken = app.getString(R.string.hybid_app_token)
            // The token is stored in b_3 before the blank check, so even a blank token is kept.
            com.google.firebase.crashlytics.internal.model.v0.b_3 = appToken
            // A blank token, such as an empty resource or only spaces, skips all three HyBid
            // calls.
            if (!appToken.isBlank()) {
                HyBid.initialize(appToken, app)
                // After init, location updates are off and video ads start muted.
                HyBid.setLocationUpdatesEnabled(false)
                HyBid.setVideoAudioStatus(AudioState.MUTED)
            }
            Unit
        }

        // MobileFuse test mode in debuggable builds.
        3 -> {
            if ((app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                MobileFuseSettings.setTestMode(true)
            }
            Unit
        }

        // Tappx: disable the automatic privacy disclaimer.
        4 -> {
            Tappx.getPrivacyManager(app).setAutoPrivacyDisclaimerEnabled(false)
            Unit
        }

        // Pushes the TCF consent state to Firebase Analytics.
        5 -> {
            // The checks below treat the values returned here as purpose numbers.
            val purposes = com.garlano.coreprovider.consent.iab.IABTCFUtils.getTcfVendorConsents(app)
            val legitimateInterests = PreferenceManager.getDefaultSharedPreferences(app)
                .getString("IABTCF_PurposeLegitimateInterests", null)
            // Purposes 1..11 whose legitimate interest flag is '1'
            val legitimatePurposes = if (legitimateInterests != null && !legitimateInterests.isBlank()) {
                // For "0100001", only indexes 1 and 6 hold '1', giving purposes 2 and 7. A string
                // shorter than 11 just stops matching early, and it > 0 always holds.
                IntArray(11) { it + 1 }.filter {
                    it > 0 && legitimateInterests.length >= it && legitimateInterests[it - 1] == '1'
                }
            } else {
                emptyList()
            }
            // union yields a Set, so a purpose found in both sources counts once.
            val grantedPurposes = purposes union legitimatePurposes
            // Only sinks that are AnalyticsInitializer receive consent; if there are none, nothing
            // is sent.
            app.analyticsManager.sinks.filterIsInstance<AnalyticsInitializer>()
                .forEach { tracker ->
                    // Map granted purposes to Firebase consent types.
                    val analyticsStorage = if (1 in grantedPurposes) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
                    // Both storage types depend on purpose 1 alone.
                    val adStorage = if (1 in grantedPurposes) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
                    // For example, purposes {1, 3, 4} grant both storages and personalization but
                    // deny ad user data, which also needs purpose 7.
                    val adUserDataGranted = 1 in grantedPurposes && 7 in grantedPurposes
                    val adUserData = if (adUserDataGranted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
                    val adPersonalizationGranted = 3 in grantedPurposes && 4 in grantedPurposes
                    val adPersonalization = if (adPersonalizationGranted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

                    val parameters = mapOf(
                        FirebaseAnalytics.ConsentType.AD_STORAGE to adStorage,
                        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to analyticsStorage,
                        FirebaseAnalytics.ConsentType.AD_USER_DATA to adUserData,
                        FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to adPersonalization
                    )

                    tracker.firebaseAnalytics.setConsent(parameters)
                }
        }

        else -> PreferenceManager.getDefaultSharedPreferences(app)
    }
}
