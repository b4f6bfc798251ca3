/*
 * Runs one banner ad action chosen by kind, casting target and argument to the types that kind
 * expects, so a mismatched pair throws ClassCastException only when invoke runs. Kinds 18 and 19
 * log the load and declare the integration. Then 18 requests a bid and 19 shows the URL taken from
 * a given bid. Kind 20 shows a URL it is handed, and 21 pushes a configuration change into a view
 * holder and refreshes it. Each branch works through the banner's eventController or the holder,
 * and any other kind returns Unit.
 */
package androidx.datastore.preferences

import android.content.res.Configuration
import androidx.appcompat.app.ActionCallback
import com.criteo.publisher.Bid
import com.criteo.publisher.BidLogging
import com.criteo.publisher.CriteoBannerAdWebView
import com.criteo.publisher.adview.AdViewHolder
import com.criteo.publisher.context.ContextData
import com.criteo.publisher.integration.Integration
import com.criteo.publisher.logging.LogMessage
import com.criteo.publisher.util.AdUnitType

/**
 * Kinds 18 to 21 of ActionRunnable (banner ad loading and refresh), moved here so ActionRunnable
 * builds without the banner ad classes.
 */
@Suppress("UNCHECKED_CAST")
class BannerLoadRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        18 -> {
            val bannerView1 = target as CriteoBannerAdWebView
            bannerView1.logger.log(
                LogMessage(
                    message = "BannerView(" + bannerView1.parentContainer.bannerAdUnit + ") is loading",
                ),
            )
            bannerView1.integrationRegistry.declare(Integration.STANDALONE)
            val eventController = bannerView1.eventController
            // Kind 18 returns whatever getBidForAdUnit returns; the bid result is handed later to
            // the ActionCallback that wraps the event controller.
            eventController.criteo.getBidForAdUnit(
                bannerView1.bannerAdUnit,
                argument as ContextData,
                ActionCallback(eventController, 29),
            )
        }

        19 -> {
            val bannerView2 = target as CriteoBannerAdWebView
            val bid = argument as Bid?
            bannerView2.logger.log(
                LogMessage(
                    message = "BannerView(" + bannerView2.parentContainer.bannerAdUnit + ") is loading with bid " + (bid?.let {
                        BidLogging.describe(
                            it,
                        )
                    }),
                ),
            )
            bannerView2.integrationRegistry.declare(Integration.IN_HOUSE)
            val eventController = bannerView2.eventController
            // A null bid and a bid with no banner URL both end in notifyFor(2); only a non-null
            // URL gets notifyFor(1) followed by displayAd, the same order kind 20 uses.
            val displayUrl = bid?.consumeDisplayUrlFor(AdUnitType.CRITEO_BANNER)
            if (displayUrl == null) {
                eventController.notifyFor(2)
            } else {
                eventController.notifyFor(1)
                eventController.displayAd(displayUrl)
            }
        }

        20 -> {
            val bannerView3 = target as CriteoBannerAdWebView
            bannerView3.eventController.notifyFor(1)
            bannerView3.eventController.displayAd(argument as String)
        }

        21 -> {
            // A null configuration skips both the update and the refresh, and the kind still
            // returns Unit.
            val newConfig = target as Configuration?
            if (newConfig != null) {
                val viewHolder = argument as AdViewHolder
                viewHolder.updateConfiguration(newConfig)
                viewHolder.refresh()
            }
            Unit
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
