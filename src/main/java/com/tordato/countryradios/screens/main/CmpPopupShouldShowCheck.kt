package com.tordato.countryradios.screens.main

import androidx.preference.PreferenceManager
import com.garlano.coreprovider.consent.AdsConsent
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig

class CmpPopupShouldShowCheck(
    private val consentManager: AdsConsent,
    private val now: Long,
    private val config: CmpPopupConfig
) {
    /**
     * now must be in milliseconds, the same unit as the stored timestamp.
     */
    suspend fun run(): Boolean {
        val hasConsentedReviewAds = com.garlano.coreprovider.consent.iab.IABTCFUtils.canShowPersonalizedAds(consentManager.context)

        // Don't show if the last answer is still too recent
        val lastAnswerTimestamp = PreferenceManager.getDefaultSharedPreferences(consentManager.context)
            .getLong("CMP_CONSENT_LAST_ANSWER_TIMESTAMP", 0L)
        Math.max(lastAnswerTimestamp, 0L)
                .let { lastAnswerTimestamp ->
                    val ageMinutesAfterLastAnswer = (now - lastAnswerTimestamp) / 60000
                    val quietPeriodMinutesAfterLastAnswer = config.quietPeriodMinutes

                    // Should show unless given consent previously or still within the quiet period after
                    return !hasConsentedReviewAds && ageMinutesAfterLastAnswer >= quietPeriodMinutesAfterLastAnswer
                }
    }
}
