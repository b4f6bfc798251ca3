package com.ad4game.admobadapter

import android.os.Handler
import android.os.Looper
import com.garlano.coreprovider.ads.banners.BannerManager
import com.garlano.coreprovider.ads.banners.BannerShowRunnable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * An ad listener chosen by [kind]: 1 is a banner's, reporting to its BannerManager ([target]): a
 * failed load moves on to the next network, a loaded banner is shown in the container.
 */
class f(private val target: Any, private val kind: Int) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            1 -> (target as BannerManager).tryNextNetwork()
        }
    }

    override fun onAdLoaded() {
        when (kind) {
            1 -> {
                val bannerManager = target as BannerManager
                Handler(Looper.getMainLooper()).post(BannerShowRunnable(bannerManager, bannerManager.currentAd?.adView))
            }
        }
    }
}
