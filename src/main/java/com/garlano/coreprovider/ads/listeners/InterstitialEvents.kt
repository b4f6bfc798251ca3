package com.garlano.coreprovider.ads.listeners

import com.garlano.coreprovider.ads.interstitials.InterstitialActionableOrigin
import com.garlano.coreprovider.ads.interstitials.InterstitialBase

/**
 * Told what becomes of an interstitial: loaded or failed to load, shown, failed to show or not shown
 * at all, clicked and dismissed. Each event does nothing unless overridden.
 */
interface InterstitialEvents {
    fun onAdLoaded(ad: InterstitialBase) {}

    fun onAdFailedToLoad() {}

    fun onAdShowed() {}

    fun onAdFailedToShow() {}

    fun onAdNotShown() {}

    fun onAdClicked(interstitialActionableOrigin: InterstitialActionableOrigin) {}

    fun onAdDismissed(ad: InterstitialBase) {}
}
