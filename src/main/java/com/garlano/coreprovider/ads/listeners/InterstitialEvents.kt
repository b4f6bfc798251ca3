package com.garlano.coreprovider.ads.listeners

/**
 * Told when an interstitial starts loading, when one is displayed and when showing one fails.
 */
interface InterstitialEvents {
    fun onLoadStart()

    fun onDisplayed()

    fun onShowFailed()
}
