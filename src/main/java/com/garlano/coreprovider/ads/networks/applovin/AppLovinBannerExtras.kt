package com.garlano.coreprovider.ads.networks.applovin

import com.google.android.gms.ads.AdRequest

/**
 * The AppLovin mediation extras of an AdMob request (banners call it addExtras, interstitials
 * applyTo). This build sets none: AppLovin's SDK is a stand-in that never fills.
 */
object AppLovinBannerExtras {
    fun addExtras(builder: AdRequest.Builder) = applyTo(builder)

    @Suppress("UNUSED_PARAMETER")
    fun applyTo(builder: AdRequest.Builder) {
    }
}
