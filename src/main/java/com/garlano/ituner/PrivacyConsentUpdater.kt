/*
 * Applies a stored ConsentResult to one ad SDK, picked by taskId when invoked. Id 0 sets AppLovin
 * consent from a Google additional-consent vendor entry, id 1 grants or denies Tappx personal info
 * consent, and any other id sets Unity Ads' gdpr.consent metadata from another vendor entry. As a
 * function object, it can be handed to a_2.u and run later.
 */
package com.garlano.ituner

import com.applovin.sdk.AppLovinPrivacySettings
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcConsent
import com.tappx.sdk.android.Tappx
import com.unity3d.ads.metadata.MetaData

class PrivacyConsentUpdater(
    private val app: ItunerApplication,
    private val consentHolder: ConsentResult,
    private val taskId: Int
) : () -> Any? {

    override fun invoke(): Any? = when (taskId) {
        // GDPR consent for APPLOVIN
        0 -> {
            // Throws ClassCastException if additionalConsent is not a GoogleAcConsent; the else
            // branch has the same requirement.
            val consent = consentHolder.additionalConsent as GoogleAcConsent
            AppLovinPrivacySettings.setHasUserConsent(
                consent.hasVendorConsent("1301"), // Applovin Vendor ID
                app
            )
        }
        // Tappx: set GDPR consent and personal info consent status.
        1 -> {
            val granted = consentHolder.isGranted
            val tappxPrivacyManager = Tappx.getPrivacyManager(app)
            if (granted) {
                tappxPrivacyManager.grantPersonalInfoConsent()
                // The TC string is sent only on grant, and the cast to String fails if it is null.
                tappxPrivacyManager.setGDPRConsent(consentHolder.tcString as String)
            } else {
                tappxPrivacyManager.denyPersonalInfoConsent()
            }
        }
        // Applies GDPR consent for Unity Ads.
        else -> {
            val consent = (consentHolder.additionalConsent as GoogleAcConsent)
            val gdprConsentGiven = consent.hasVendorConsent("3234")
            val metaData = MetaData(app)
            metaData.set("gdpr.consent", gdprConsentGiven)
            // Values set on MetaData reach Unity Ads only once commit is called.
            metaData.commit()
        }
    }
}
