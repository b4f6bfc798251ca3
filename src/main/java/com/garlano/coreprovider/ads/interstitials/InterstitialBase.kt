package com.garlano.coreprovider.ads.interstitials

/**
 * An interstitial of one network, made by an InterstitialFactory; destroy releases its ad.
 */
interface InterstitialBase {
    fun destroy()
}
