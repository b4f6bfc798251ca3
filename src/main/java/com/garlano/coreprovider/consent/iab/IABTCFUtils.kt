package com.garlano.coreprovider.consent.iab

import android.content.Context
import android.preference.PreferenceManager
import com.garlano.coreprovider.consent.model.AdsMode
import timber.log.Timber

object IABTCFUtils {
    private const val KEY_IABTCF_GDPR_APPLIES = "IABTCF_gdprApplies"
    private const val KEY_IABTCF_TCSTRING = "IABTCF_TCString"
    private const val KEY_IABTCF_TCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
    private const val KEY_IABTCF_TCF_VENDOR_CONSENTS = "IABTCF_VendorConsents"
    private const val KEY_IABTCF_TCF_PURPOSE_LEGITIMATE_INTERESTS =
        "IABTCF_PurposeLegitimateInterests"
    private const val KEY_IABTCF_APP_PURPOSE_CONSENTS = "IABTCF_PublisherConsent"
    private const val KEY_IABTCF_APP_PURPOSE_LEGITIMATE_INTERESTS =
        "IABTCF_PublisherLegitimateInterests"

    /**
     * Positions are 1-based, so index 1 reads the first character. A string shorter than the index
     * counts as not granted rather than failing.
     */
    internal fun hasAttribute(input: String, index: Int): Boolean =
            input.length >= index && input[index - 1] == '1'

    /**
     * Every listed purpose needs a '1' in the one string; an empty index array gives true.
     */
    private fun hasConsentFor(indices: IntArray, input: String) =
        indices.all { hasAttribute(input, it) }

    /**
     * Each index may be satisfied by either string on its own. With consent "0100" and legitimate
     * interest "1000", indices 1 and 2 both pass.
     */
    internal fun hasConsentOrLegitimateInterestFor(
        indices: IntArray,
        inputConsent: String,
        inputLegitimateInterests: String
    ) = indices.all {
        hasAttribute(inputLegitimateInterests, it)
            || hasAttribute(inputConsent, it)
    }

    internal fun gdprApplies(context: Context): Boolean? {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        // Null means unknown: the key is missing or holds a number other than 1 or 0, so
        // callers can tell this apart from a plain no.
        return when (prefs.getInt(KEY_IABTCF_GDPR_APPLIES, -1)) {
            1 -> true
            0 -> false
            else -> null
        }
    }

    internal fun getTCString(context: Context): String {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        // An empty string stands for "no TC string stored", so callers never get null.
        return prefs.getString(KEY_IABTCF_TCSTRING, null) ?: ""
    }

    internal fun getAdsMode(context: Context): AdsMode {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        val purposeConsents = prefs.getString(KEY_IABTCF_TCF_PURPOSE_CONSENTS, null)
        // Both strings must be present before any mode above NONE is possible. The checks below
        // repeat this, so these early returns only skip the extra reads.
        if (purposeConsents.isNullOrBlank()) return AdsMode.NONE
        val purposeLegInterestsConsents =
            prefs.getString(KEY_IABTCF_TCF_PURPOSE_LEGITIMATE_INTERESTS, null)
        if (purposeLegInterestsConsents.isNullOrBlank()) return AdsMode.NONE
        // Checked from most to least permissive. Personalized needs everything non-personalized
        // needs plus purposes 3 and 4, and non-personalized needs everything limited needs plus
        // purpose 1, so the first match is the richest allowed mode.
        return when {
            canShowPersonalizedAds(context) -> AdsMode.PERSONALIZED
            canShowNonPersonalizedAds(context) -> AdsMode.NON_PERSONALIZED
            canShowLimitedAds(context) -> AdsMode.LIMITED_ADS
            else -> AdsMode.NONE
        }
    }

    internal fun acceptedDataCollection(context: Context): Boolean {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        // Reads the publisher strings, not the vendor-facing purpose strings used by the ad
        // checks.
        val appPurposeConsents = prefs.getString(KEY_IABTCF_APP_PURPOSE_CONSENTS, null)
        // Both strings must be non-blank even if one alone would grant all three purposes.
        if (appPurposeConsents.isNullOrBlank()) return false
        val purposeLegInterests =
            prefs.getString(KEY_IABTCF_APP_PURPOSE_LEGITIMATE_INTERESTS, null)
        if (purposeLegInterests.isNullOrBlank()) return false
        return hasConsentOrLegitimateInterestFor(
                    indices = intArrayOf(1, 9, 10),
                    inputConsent = appPurposeConsents,
                    inputLegitimateInterests = purposeLegInterests
            )

    }

    internal fun canShowPersonalizedAds(context: Context): Boolean {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        val purposeConsents = prefs.getString(KEY_IABTCF_TCF_PURPOSE_CONSENTS, null)
        if (purposeConsents.isNullOrBlank()) return false
        val purposeLegInterests =
            prefs.getString(KEY_IABTCF_TCF_PURPOSE_LEGITIMATE_INTERESTS, null)
        if (purposeLegInterests.isNullOrBlank()) return false
        // first is the consent string and second the legitimate-interest string. Purposes 1, 3 and
        // 4 accept only explicit consent.
        return with(Pair(purposeConsents, purposeLegInterests)) {
            hasConsentFor(
                intArrayOf(
                    1, //* Information storage and access
                    3, //* Create a personalised ads profile
                    4  //* Select personalised ads
                ), first
            ) && hasConsentOrLegitimateInterestFor(
                intArrayOf(
                    2, //* Use limited data to select ads
                    7, //* Measure ad performance
                    9, //* Apply market research to generate audience insights
                    10 //* Develop and improve products
                ),
                inputConsent = first,
                inputLegitimateInterests = second
            )
        }
    }

    internal fun canShowNonPersonalizedAds(context: Context): Boolean {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        val purposeConsents = prefs.getString(KEY_IABTCF_TCF_PURPOSE_CONSENTS, null)
        if (purposeConsents.isNullOrBlank()) return false
        val purposeLegInterests =
            prefs.getString(KEY_IABTCF_TCF_PURPOSE_LEGITIMATE_INTERESTS, null)
        if (purposeLegInterests.isNullOrBlank()) return false
        // Logs the raw bit strings under a fixed tag.
        Timber.tag("IABTCFUtils").d("IAB purposeConsents: \"$purposeConsents\"")
        Timber.tag("IABTCFUtils").d("IAB purposeLI: \"$purposeLegInterests\"")
        return with(Pair(purposeConsents, purposeLegInterests)) {
            // Differs from the personalized check only by not requiring consent for purposes 3 and
            // 4.
            hasConsentFor(
                intArrayOf(
                    1 //* Information storage and access
                ), first
            ) && hasConsentOrLegitimateInterestFor(
                intArrayOf(
                    2, //* Use limited data to select ads
                    7, //* Measure ad performance
                    9, //* Apply market research to generate audience insights
                    10 //* Develop and improve products
                ),
                inputConsent = first,
                inputLegitimateInterests = second
            )
        }
    }

    internal fun canShowLimitedAds(context: Context): Boolean {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        val purposeConsents = prefs.getString(KEY_IABTCF_TCF_PURPOSE_CONSENTS, null)
        if (purposeConsents.isNullOrBlank()) return false
        val purposeLegInterests =
            prefs.getString(KEY_IABTCF_TCF_PURPOSE_LEGITIMATE_INTERESTS, null)
        if (purposeLegInterests.isNullOrBlank()) return false
        // Purpose 1 is not required here, which is what separates limited ads from
        // non-personalized.
        return hasConsentOrLegitimateInterestFor(
                indices = intArrayOf(
                    2,  //* Use limited data to select ads
                    7,  //* Measure ad performance
                    9,  //* Apply market research to generate audience insights
                    10  //* Develop and improve products
                ),
                inputConsent = purposeConsents,
                inputLegitimateInterests = purposeLegInterests
        )
    }

    /**
     * Get list of selected purposes from tcf string for the tcf purpose consent string
     * @param context used to get TCF purpose consent string from default shared preferences
     * @return list with indices of selected IAB TCF purposes
     */
    fun getTcfVendorConsents(context: Context): List<Int> {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        val purposeConsents = prefs.getString(KEY_IABTCF_TCF_PURPOSE_CONSENTS, null)
        if (purposeConsents.isNullOrBlank())
            return emptyList()

        // Purposes come out in ascending order and only from 1 to 11; later positions in the
        // string are ignored. For "1011" the result is [1, 3, 4].
        val selectedConsents: MutableList<Int> = mutableListOf()

        intArrayOf(
                1, //* Information storage and access
                2,  //* Use limited data to select ads
                3, //* Create a personalised ads profile
                4,  //* Select personalised ads
                5, //* Create a personalised content profile
                6, //* Select personalised content
                7, //* Measure ad performance
                8, //* Measure content performance
                9, //* Apply market research to generate audience insights
                10, //* Develop and improve products
                11 //* Use limited data to select content
        ).forEach {
            if (hasAttribute(purposeConsents, it))
                selectedConsents.add(it)
        }

        return selectedConsents
    }

    /**
     * Check whether the given vendor is consented in the tcf vendor consent string
     * @param context used to get TCF vendor consent string from default shared preferences
     * @param vendorId IAB TCF id of the vendor
     * @return true if the vendor has consent, false otherwise
     */
    fun hasConsentedToTcfVendor(context: Context, vendorId: Int): Boolean {
        val prefs = context.getSharedPreferences(
            PreferenceManager.getDefaultSharedPreferencesName(context),
            Context.MODE_PRIVATE
        )
        val vendorConsents = prefs.getString(KEY_IABTCF_TCF_VENDOR_CONSENTS, null)
        if (vendorConsents.isNullOrBlank()) return false
        // The vendor id is used directly as a 1-based position, so ids past the end of the string
        // return false.
        return hasAttribute(vendorConsents, vendorId)
    }
}
