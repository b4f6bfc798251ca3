package com.garlano.coreprovider.ads.banners

import android.view.View
import android.view.ViewGroup

/**
 * DispatchRunnable's kind 0, here so it builds without DispatchRunnable's SDK kinds: shows a loaded
 * banner view ([payload]) in the container of its BannerManager ([target]).
 */
class BannerShowRunnable(@JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    override fun run() {
        val bannerManager = target as BannerManager
        bannerManager.container?.run {
            removeAllViews()
            // -1 is MATCH_PARENT for both sides. Removing all views first keeps exactly
            // one banner in the container. A null container does nothing.
            addView(payload as View, ViewGroup.LayoutParams(-1, -1))
            visibility = View.VISIBLE
        }
    }
}
