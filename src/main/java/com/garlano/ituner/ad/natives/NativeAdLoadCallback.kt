/*
 * Handles the outcome of one native ad load for a NativeAdView2. run covers a load that finished
 * without an ad, accept with type 0 an error, and accept with any other type a loaded
 * NativeAdWrapper. Every path clears isLoading and hides the loading overlay, but only success
 * sets isLoaded and swaps the view's children for the ad.
 */
package com.garlano.ituner.ad.natives

import android.view.View
import android.view.ViewGroup
import com.garlano.coreprovider.ads.natives.NativeAdWrapper
import com.tordato.radios.no.R

class NativeAdLoadCallback(
    private val owner: NativeAdView2,
    private val type: Int,
) : io.reactivex.functions.Action, io.reactivex.functions.Consumer<Any?> {

    override fun run() {
        val view = owner
        timber.log.Timber.d("Native ad NO FILL")
        val overlay = view.findViewById<View>(R.id.loading_overlay)
        if (overlay != null) {
            overlay.setVisibility(View.GONE)
        }
        view.isLoading = false
        view.isLoaded = false
    }

    override fun accept(value: Any?) {
        when (type) {
            0 -> {
                val error = value as Throwable
                val view = owner
                timber.log.Timber.e(error, "Native ad waterfall exception: " + error)
                val overlay = view.findViewById<View>(R.id.loading_overlay)
                if (overlay != null) {
                    overlay.setVisibility(View.GONE)
                }
                view.isLoading = false
                view.isLoaded = false
            }
            else -> {
                val result = value as NativeAdWrapper
                val view = owner
                timber.log.Timber.d("Native ad SUCCESS")
                view.isLoading = false
                view.isLoaded = true
                // Old children go before the ad view is added at MATCH_PARENT (-1) both ways, so
                // the overlay lookup below only finds an overlay inside the ad's own view.
                view.removeAllViews()
                view.addView(result.adView, ViewGroup.LayoutParams(-1, -1))
                val overlay = view.findViewById<View>(R.id.loading_overlay)
                if (overlay != null) {
                    overlay.setVisibility(View.GONE)
                }
            }
        }
    }
}
