package com.garlano.coreprovider.ads.natives

import android.content.Context
import android.view.View
import com.garlano.coreprovider.ads.listeners.AdsPaidEventListener
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import io.reactivex.Maybe

/**
 * One network's native ad request, made by a NativeAdsFactory. load gives the filled ad view, or
 * completes empty or with an error when the network has no ad.
 */
abstract class NativeAdRequest {

    /**
     * A loaded native ad, inflated and bound into adView.
     */
    class LoadSuccess(val adView: View)

    abstract fun load(
        context: Context,
        flagNonPersonalized: Boolean?,
        viewInflater: NativeAdViewInflater,
        paidEventListener: AdsPaidEventListener
    ): Maybe<LoadSuccess>
}
