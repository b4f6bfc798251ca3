/*
 * Reacts to the consent form closing by logging any error and, when consent is OBTAINED, turning
 * the IAB TCF values in default shared preferences into a ConsentResult. It parses the Google
 * Additional Consent string into a V1 or V2 object, falling back to GoogleAcDefaults. It derives
 * an AdsPersonalization level from the purpose strings, stores an answer timestamp and a cookie
 * flag, and then passes the result with fromSettings to each listener of the manager.
 */
package com.garlano.coreprovider.consent

import com.garlano.coreprovider.consent.iab.IABTCFUtils
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.consent.ConsentManager2.Companion.consentStatusName
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcConsent
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcDefaults
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcV1Consent
import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAcV2Consent
import com.garlano.iabtcf.model.AdsPersonalization
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal class FormDismissListener(
    private val manager: ConsentManager2,
    private val fromSettings: Boolean
) : ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(error: FormError?) {
        Timber.d("Form dismissed (status=${manager.consentInformation.consentStatusName}). "
                + "Has error? $error")
        if (error != null) {
            Timber.d("Dismiss error ${error.errorCode}: \"${error.message}\"")
        }

        // With any other status, including a dismissal with an error, nothing is stored and no
        // listener is called.
        if (manager.consentInformation.consentStatus == ConsentStatus.OBTAINED
            && manager.canProcessAds()
        ) {
            val context = manager.context
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)

            // parse new consent data
            val tcfString = prefs.getString("IABTCF_TCString", null) ?: ""
            val additionalConsentString = prefs.getString("IABTCF_AddtlConsent", null)
            val parsedAdditionalConsent: GoogleAcConsent? = if (additionalConsentString == null) {
                null
            } else {
                runCatching<GoogleAcConsent> {
                    // For "1~1.35.41" the version is "1" and V1 receives ["1","35","41"]. For
                    // "2~1.35~dv.9.21" V2 receives consented ["1","35"] and disclosed ["9","21"].
                    // With "2~1.35~dv." the disclosed list is empty, and too few '~' parts throw
                    // an index error.
                    val parts = additionalConsentString.split('~')
                    val version = parts[0]
                    if (version == "1") {
                        val payload = parts[1]
                        GoogleAcV1Consent(payload.split("."))
                    } else {
                        if (version != "2") {
                            throw RuntimeException("Unrecognized version $version"
                                    + " for Google Additional Consent Mode")
                        }
                        val consented = parts[1]
                        val disclosed = parts[2]
                        val disclosedIds = disclosed.substringAfter("dv.")
                        GoogleAcV2Consent(
                            consented.split("."),
                            if (disclosedIds.isNotEmpty()) disclosedIds.split(".") else emptyList()
                        )
                    }
                }.getOrElse { e ->
                    Timber.w(e, "Error parsing Additional Consent data")
                    // Any parse failure, including a bad index or an unknown version, is logged
                    // and recorded and then replaced by defaults, so the dismissal handling
                    // continues.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    GoogleAcDefaults
                }
            }
            val additionalConsent = parsedAdditionalConsent ?: GoogleAcDefaults

            val purposeConsents = prefs.getString("IABTCF_PurposeConsents", null)
            val purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", null)
            // The branches are tried in order. A blank or missing purpose string gives NONE before
            // the personalised-ads check is made.
            val adsPersonalization = when {
                purposeConsents.isNullOrBlank() || purposeLegitimateInterests.isNullOrBlank() ->
                    AdsPersonalization.NONE
                IABTCFUtils.canShowPersonalizedAds(context) -> AdsPersonalization.PERSONALIZED
                else -> {
                    // Timber.tag applies only to the next log call, so it is set again before the
                    // second message.
                    Timber.tag("IABTCFUtils")
                    Timber.d("IAB purposeConsents: \"$purposeConsents\"")
                    Timber.tag("IABTCFUtils")
                    Timber.d("IAB purposeLI: \"$purposeLegitimateInterests\"")
                    // NON_PERSONALIZED needs both the hasAttribute check on 1 and the consent-or-LI check on 2,
                    // 7, 9 and 10. The consent-or-LI check alone gives LIMITED_ADS.
                    if (IABTCFUtils.hasAttribute(purposeConsents, 1)
                        && IABTCFUtils.hasConsentOrLegitimateInterestFor(intArrayOf(2, 7, 9, 10), purposeConsents, purposeLegitimateInterests)
                    ) {
                        AdsPersonalization.NON_PERSONALIZED
                    } else if (IABTCFUtils.hasConsentOrLegitimateInterestFor(intArrayOf(2, 7, 9, 10), purposeConsents, purposeLegitimateInterests)) {
                        AdsPersonalization.LIMITED_ADS
                    } else {
                        AdsPersonalization.NONE
                    }
                }
            }

            val consentResult = ConsentResult(adsPersonalization, tcfString, additionalConsent)
            // Only LIMITED_ADS writes gad_has_consent_for_cookies = 0. Every other level removes
            // the key, so an earlier limited answer does not linger.
            val isLimitedAds = adsPersonalization == AdsPersonalization.LIMITED_ADS
            val currentTimeMillis = System.currentTimeMillis()
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", currentTimeMillis)
            // limited ads: signal that there is no consent for cookies
            if (isLimitedAds) {
                editor.putInt("gad_has_consent_for_cookies", 0)
            } else {
                editor.remove("gad_has_consent_for_cookies")
            }
            // apply writes the preferences asynchronously. The listeners are then called over a
            // copy of the list, so changes to the list during a callback do not affect this loop.
            editor.apply()

            // notify consent chosen
            manager.listeners.toList().forEach { listener ->
                listener.onConsentChosen(fromSettings, consentResult)
            }
        }
    }
}
