package com.garlano.ituner.ad.usecase

import com.garlano.coreprovider.ads.domain.PaidAdType
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.garlano.coreprovider.preferences.AdPreferencesUseCase
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.media.service2.dependencies.crashreporter.CrashReporter

/**
 * Adds the revenue of each paid ad event to the stored LTV and reports the new total as the user's
 * LTV. A failure is reported as a non-fatal and leaves the stored total as it was.
 */
class ReportAnalyticsLtvUseCase(
    private val analytics: AnalyticsTracker,
    private val preferences: AdPreferencesUseCase,
    private val crashReporter: CrashReporter
) {
    operator fun invoke(type: PaidAdType, value: PaidAdValue) {
        try {
            val ltv = preferences.getAnalyticsLtv() + value.valueMicros
            preferences.setAnalyticsLtv(ltv)
            analytics.setUserLtv(ltv)
        } catch (e: Exception) {
            crashReporter.reportNonFatal(e)
        }
    }
}
