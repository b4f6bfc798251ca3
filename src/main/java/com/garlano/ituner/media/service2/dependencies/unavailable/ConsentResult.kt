package com.garlano.ituner.media.service2.dependencies.unavailable

import com.garlano.iabtcf.model.AdsPersonalization

/**
 * What the consent form's answer came to: the ads choice, the TCF string and the Google
 * additional consent read back from the stored IAB values.
 */
class ConsentResult(
    val choice: AdsPersonalization,
    val tcString: String?,
    val additionalConsent: Any?
) {
    /** Only personalized ads count as consent. */
    val isGranted: Boolean
        get() = choice == AdsPersonalization.PERSONALIZED

    fun isConsentGiven(): Boolean = isGranted
}
