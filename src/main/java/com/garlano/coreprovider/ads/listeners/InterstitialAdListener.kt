package com.garlano.coreprovider.ads.listeners

/**
 * The application's listener of interstitials, under the names it implements: an interstitial seen
 * and one that failed to show, as AdManager's interstitial events tell them.
 */
interface InterstitialAdListener : InterstitialEvents {
    fun onInterstitialSeen()

    fun onInterstitialShowFailed()

    override fun onAdShowed() = onInterstitialSeen()

    override fun onAdFailedToShow() = onInterstitialShowFailed()
}
