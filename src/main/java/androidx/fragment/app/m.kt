package androidx.fragment.app

import com.garlano.coreprovider.ads.networks.amazon.AmazonAdsInitializer
import com.garlano.coreprovider.ads.networks.amazon.AmazonSlots
import com.garlano.ituner.ItunerApplication

/**
 * A task chosen by kind; kind 1 sets up the Amazon ads SDK for the application (target) with the
 * app key (a) and its slot ids (b).
 */
class m(private val target: Any, private val a: Any?, private val b: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val application = target as ItunerApplication
                val slots = b as AmazonSlots
                AmazonAdsInitializer.init(
                    application,
                    application.adsConsent,
                    a as String,
                    slots.bannerPremiumSlotId,
                    slots.bannerSlotId,
                    slots.interstitialSlotId
                )
            }
        }
    }
}
