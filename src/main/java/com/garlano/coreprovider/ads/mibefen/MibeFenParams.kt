/*
 * Holds mute and banner-check flags plus an optional interstitial seconds limit. DEFAULT mutes and
 * uses 15.
 */
package com.garlano.coreprovider.ads.mibefen

data class MibeFenParams(
    val muteSound: Boolean,
    val checkBanners: Boolean,
    val checkMrecBanners: Boolean,
    val interstitialSecondsLimit: Int?
) {
    companion object {
        val DEFAULT = MibeFenParams(true, false, false, 15)
    }
}
