package _COROUTINE

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Reads the IAB TCF v2 consent strings the consent form stores in the default preferences. Each
 * string holds one '0'/'1' per purpose or vendor, the first for id 1.
 */
object a_2 {
    /** Whether position [index] (from 1) of [input] is '1'. */
    @JvmStatic
    fun j(index: Int, input: String?): Boolean =
        input != null && index >= 1 && input.length >= index && input[index - 1] == '1'

    /** Whether each of the [purposes] has either consent or legitimate interest. */
    @JvmStatic
    fun k(purposes: IntArray, purposeConsents: String?, purposeLegitimateInterests: String?): Boolean =
        purposes.all { j(it, purposeConsents) || j(it, purposeLegitimateInterests) }

    /**
     * Whether personalized ads may be shown: consent to purposes 1, 3 and 4, and consent or
     * legitimate interest for purposes 2, 7, 9 and 10.
     */
    @JvmStatic
    fun c(context: Context): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val consents = prefs.getString("IABTCF_PurposeConsents", null)
        val legitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", null)
        return intArrayOf(1, 3, 4).all { j(it, consents) } &&
            k(intArrayOf(2, 7, 9, 10), consents, legitimateInterests)
    }

    /** The purposes (1 to 11) the user consented to. */
    @JvmStatic
    fun h(context: Context): List<Int> {
        val consents = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("IABTCF_PurposeConsents", null)
        return (1..11).filter { j(it, consents) }
    }

    /** Whether the user consented to the vendor with the given id. */
    @JvmStatic
    fun l(context: Context, vendorId: Int): Boolean =
        j(vendorId, PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_VendorConsents", null))
}
