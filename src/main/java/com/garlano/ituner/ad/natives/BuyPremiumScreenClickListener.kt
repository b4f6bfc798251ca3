package com.garlano.ituner.ad.natives

import android.view.View
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment

/**
 * ScreenClickListener's type 3 (the buy premium screen's buy card), moved here unchanged so that
 * screen builds without the other screens; `type` selects which action runs on owner and arg.
 */
class BuyPremiumScreenClickListener(
    private val type: Int,
    private val owner: Any?,
    private val arg: Any?,
) : View.OnClickListener {

    /**
     * owner and arg are cast for each type, so a type paired with the wrong objects throws
     * ClassCastException on click.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (type) {
            3 -> {
                val close = owner as () -> Unit
                val fragment = arg as BuyPremiumFragment
                // Closing runs before the purchase starts. requireActivity throws if the fragment
                // is no longer attached.
                close.invoke()
                val unlockManager = fragment.premiumManager
                val activity = fragment.requireActivity()
                PlayerGlobals.startPurchase(unlockManager, activity)
            }
        }
    }
}
