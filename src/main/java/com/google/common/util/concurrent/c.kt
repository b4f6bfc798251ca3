package com.google.common.util.concurrent

import com.garlano.coreprovider.ads.domain.CapPeriod
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import org.json.JSONArray
import java.util.Locale

object c {

    /**
     * The locale sent when a device registers: its language and, where set, its country, e.g.
     * "nb_NO" or "nb".
     */
    @JvmStatic
    fun b(locale: Locale): String =
        if (locale.country.isEmpty()) locale.language else locale.language + "_" + locale.country

    /**
     * The interstitials' frequency caps (Remote Config INTERSTITIAL_FREQUENCY_CAPS): a JSON array of
     * objects with "cap_all_ad_units", "ad_unit", "max_impressions", "cap_period_value" and
     * "cap_period" (minutes, hours or days; anything else is no cap).
     */
    @JvmStatic
    fun f0(json: String): List<RemoteFrequencyCap> {
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val cap = array.getJSONObject(i)
            RemoteFrequencyCap(
                cap.optBoolean("cap_all_ad_units", false),
                cap.optString("ad_unit").ifEmpty { null },
                cap.optInt("max_impressions", RemoteFrequencyCap.DEFAULT_VALUE),
                cap.optInt("cap_period_value", RemoteFrequencyCap.DEFAULT_VALUE),
                CapPeriod.entries.firstOrNull { it.name.equals(cap.optString("cap_period"), true) } ?: CapPeriod.NO_CAPS
            )
        }
    }
}
