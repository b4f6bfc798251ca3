package com.garlano.coreprovider.preferences

import android.app.Application
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.tordato.radios.no.R

/**
 * The ad state kept across sessions in the app's default preferences file: the revenue earned so far
 * (LTV), the zapping clicks since the last interstitial and when the last full-screen ads were
 * dismissed.
 */
class AdPreferencesUseCase(private val application: Application) {

    private val settings = PreferenceManager.getDefaultSharedPreferences(application)
    private val ltvKey = "pref_other_analytics_ltv"

    /** The summed revenue of the shown ads, in micros of their currency; 0 before the first one. */
    fun getAnalyticsLtv(): Long = settings.getLong(ltvKey, 0L)

    fun setAnalyticsLtv(value: Long) {
        settings.edit { putLong(ltvKey, value) }
    }

    fun getZappingClickCount(): Int =
        settings.getInt(application.getString(R.string.pref_key_other_zapping_click_count), 0)

    fun setZappingClickCount(count: Int) {
        settings.edit { putInt(application.getString(R.string.pref_key_other_zapping_click_count), count) }
    }

    /** When the app was first opened, or -1 when it was never stored. */
    fun getFirstLaunchTime(): Long =
        settings.getLong(application.getString(R.string.pref_key_first_launch_time), -1L)

    /** When the last interstitial was dismissed, or -1 when none has been. */
    fun getLastInterstitialDismissed(): Long =
        settings.getLong(application.getString(R.string.pref_key_other_last_interstitial_dismissed), -1L)

    fun setLastInterstitialDismissed(timeMillis: Long) {
        settings.edit { putLong(application.getString(R.string.pref_key_other_last_interstitial_dismissed), timeMillis) }
    }

    fun setLastAppOpenDismissed(timeMillis: Long) {
        settings.edit { putLong(application.getString(R.string.pref_key_other_last_app_open_dismissed), timeMillis) }
    }
}
