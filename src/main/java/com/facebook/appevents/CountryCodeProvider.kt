package com.facebook.appevents

import android.content.Context
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import com.garlano.ituner.ItunerApplication
import com.tordato.radios.no.R
import java.util.Locale

/** The country whose content the app shows. */
object CountryCodeProvider {
    /**
     * The lower-case country code: the one stored in the default-country preference, unless
     * [recompute] is set or none is stored; then the app's configured default country, or else
     * the device's (SIM, network, then locale), which is stored for later calls.
     */
    @JvmStatic
    fun getCountryCode(recompute: Boolean): String {
        val context: Context = ItunerApplication.instance
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val key = context.getString(R.string.pref_key_default_country)
        val stored = prefs.getString(key, null)
        if (!recompute && !stored.isNullOrBlank()) return stored
        val code = context.getString(R.string.cr_default_country).ifBlank { deviceCountry(context) }
            .lowercase(Locale.ROOT)
        prefs.edit().putString(key, code).apply()
        return code
    }

    private fun deviceCountry(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return telephony?.simCountryIso?.takeIf { it.isNotBlank() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotBlank() }
            ?: Locale.getDefault().country
    }
}
