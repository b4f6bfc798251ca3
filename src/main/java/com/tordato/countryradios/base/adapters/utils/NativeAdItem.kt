/*
 * Puts a native ad view into adapter lists as an AdapterItem.
 */
package com.tordato.countryradios.base.adapters.utils

import com.garlano.ituner.ad.natives.NativeAdView2

data class NativeAdItem(val nativeAd: NativeAdView2) : AdapterItem {
    /**
     * Replaces the generated data-class text, so it reads NativeAd(...) rather than
     * NativeAdItem(...).
     */
    override fun toString(): String = "NativeAd(nativeAd=$nativeAd)"
}
