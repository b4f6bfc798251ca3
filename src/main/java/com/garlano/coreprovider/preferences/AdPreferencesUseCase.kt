package com.garlano.coreprovider.preferences

import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.ads.domain.FrequencyCapPrefsCounter
import com.google.gson.Gson
import com.tordato.radios.no.R

/**
 * The ad state kept across sessions in the app's default preferences file: the revenue earned so far
 * (LTV), and for the ad classes, which read and write their keys themselves, the preferences ([d_3])
 * and the resources holding the keys ([c_3]), the interstitials' frequency cap counters ([z], [w]) and
 * when the last interstitial was dismissed ([F]).
 */
class AdPreferencesUseCase(private val application: Application) {

    private val settings = PreferenceManager.getDefaultSharedPreferences(application)
    private val ltvKey = "pref_other_analytics_ltv"

    @JvmField
    val d_3: SharedPreferences? = settings

    @JvmField
    val c_3: Resources = application.resources

    /** The summed revenue of the shown ads, in micros of their currency; 0 before the first one. */
    fun getAnalyticsLtv(): Long = settings.getLong(ltvKey, 0L)

    fun setAnalyticsLtv(value: Long) {
        settings.edit { putLong(ltvKey, value) }
    }

    /** The frequency cap counter stored for [nickname] ("all" for every ad unit), or null. */
    fun z(nickname: String): FrequencyCapPrefsCounter? =
        settings.getString(frequencyCapKey(nickname), null)?.let {
            runCatching { Gson().fromJson(it, FrequencyCapPrefsCounter::class.java) }.getOrNull()
        }

    /** Removes the frequency cap counter of [nickname]. */
    fun w(nickname: String) {
        settings.edit { remove(frequencyCapKey(nickname)) }
    }

    /** When the last interstitial was dismissed, or -1 when none is counted. */
    fun F(): Long = settings.getLong(application.getString(R.string.pref_key_other_last_interstitial_dismissed), -1L)

    private fun frequencyCapKey(nickname: String) = "pref_other_interstitial_frequency_cap_$nickname"
}
