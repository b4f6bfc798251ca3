package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.coreprovider.ads.listeners.PaidEventListener

/**
 * An interstitial of one network, made by an InterstitialFactory: loadAd requests it and reports to
 * listener; destroy releases its ad.
 */
interface InterstitialBase {
    fun loadAd(
        activity: Activity,
        nonPersonalizedAds: Boolean?,
        listener: InterstitialEvents,
        paidEventListener: PaidEventListener
    )

    fun destroy()
}
