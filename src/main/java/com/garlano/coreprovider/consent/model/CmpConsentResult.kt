/*
 * Holds one consent outcome: the ads mode, the TC string and the additional consent.
 */
package com.garlano.coreprovider.consent.model

import com.garlano.coreprovider.consent.tcfextensions.googleac.TcfGoogleAdditionalConsent

class CmpConsentResult(
        val adsMode: AdsMode,
        val tcString: String,
        val additionalConsent: TcfGoogleAdditionalConsent) {

    /**
     * Recomputed on each read; only PERSONALIZED gives true.
     */
    val allowPersonalizedAds get() = adsMode == AdsMode.PERSONALIZED
}
