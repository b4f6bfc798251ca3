package com.garlano.coreprovider.ads.listeners

/**
 * The application's listener of interstitials, under the names it implements: an interstitial seen
 * and one that failed to show, as AdManager's interstitial events tell them. A load starting tells it
 * nothing.
 */
interface InterstitialAdListener : InterstitialEvents {
    fun onInterstitialSeen()

    fun onInterstitialShowFailed()

    override fun onLoadStart() {}

    override fun onDisplayed() = onInterstitialSeen()

    override fun onShowFailed() = onInterstitialShowFailed()
}
