package com.garlano.coreprovider.ads.natives.admob

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.garlano.coreprovider.ads.appopen.AppOpenPaidEventListener
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration
import com.garlano.coreprovider.ads.listeners.AdsPaidEventListener
import com.garlano.coreprovider.ads.natives.NativeAdRequest
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import io.reactivex.Maybe

/**
 * Returns true if the ad provides an icon asset.
 */
internal fun NativeAd.hasIcon(): Boolean {
    return this.icon != null
}

/**
 * True for video content or any image; null media counts as no video.
 */
internal fun NativeAd.needsMediaView(): Boolean {
    return mediaContent?.videoController?.hasVideoContent() == true || images.isNotEmpty()
}

/**
 * The native ad request of one AdMob ad unit: a loaded ad is bound into the inflater's layout inside a
 * NativeAdView; no fill completes empty. mibeFenEnabled tells whether the ad is to be checked by MibeFen,
 * whose SDK is not in this build.
 */
class AdMobNativeAdRequest(
    val config: SimpleAdsConfiguration,
    val mibeFenEnabled: Boolean
) : NativeAdRequest() {

    override fun load(
        context: Context,
        flagNonPersonalized: Boolean?,
        viewInflater: NativeAdViewInflater,
        paidEventListener: AdsPaidEventListener
    ): Maybe<LoadSuccess> = Maybe.create { emitter ->
        val loader = AdLoader.Builder(context, config.adUnitId)
            .forNativeAd { ad ->
                ad.setOnPaidEventListener(AppOpenPaidEventListener(paidEventListener, 3))
                val adView = NativeAdView(context)
                val bindings = viewInflater.createBindings(LayoutInflater.from(context), FrameLayout(context), false)
                bindings.headlineView?.text = ad.headline
                (bindings.callToActionView as? Button)?.text = ad.callToAction
                bindings.priceView?.text = ad.price
                if (ad.hasIcon()) bindings.iconView?.setImageDrawable(ad.icon.drawable)
                adView.headlineView = bindings.headlineView
                adView.callToActionView = bindings.callToActionView
                adView.iconView = bindings.iconView
                adView.priceView = bindings.priceView
                adView.addView(bindings.root)
                adView.setNativeAd(ad)
                emitter.onSuccess(LoadSuccess(adView))
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    emitter.onComplete()
                }
            })
            .build()
        loader.loadAd(AdRequest.Builder().apply {
            // Only an explicit true asks for non-personalized ads.
            if (flagNonPersonalized == true) {
                addNetworkExtrasBundle(AdMobAdapter::class.java, bundleOf("npa" to "1"))
            }
        }.build())
    }
}
