package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tordato.countryradios.common.miniplayer.MiniPlayerFragment
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.radios.no.R

/**
 * The screens' local broadcast receivers; [kind] picks the one that runs and what [target] is.
 */
class d(private val target: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            13 -> {
                val fragment = target as HomeTabItemFragment
                if (intent.action == "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED") {
                    // The user picked the grid or the list in a header: redraw in that layout.
                    fragment.adapter?.let {
                        it.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
                        it.updateLayout(context)
                    }
                } else {
                    // The database, the tabs, the country or the user's data changed: load again.
                    fragment.viewModel.reload()
                }
            }
            // The mini player: the user's lists or the location changed, so its star and
            // subtitle are drawn again.
            7 -> (target as MiniPlayerFragment).updateMiniPlayer()
            // The world tab: a grid or list choice redraws its stations; a change of the user's
            // lists loads them again.
            20 -> {
                val fragment = target as com.tordato.countryradios.screens.world.WorldPlayablesFragment
                if (intent.action == "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED") {
                    fragment.adapter?.let {
                        it.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
                        it.updateLayout(context)
                    }
                } else {
                    com.garlano.coreprovider.consent.DeferredAction(fragment, 22).run()
                }
            }
            // A world filter list, in the same way.
            21 -> {
                val fragment = target as com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
                if (intent.action == "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED") {
                    fragment.adapter?.let {
                        it.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
                        it.updateLayout(context)
                    }
                } else {
                    com.garlano.coreprovider.consent.DeferredAction(fragment, 23).run()
                }
            }
            // The near-me list, in the same way; a new location also loads it again.
            11 -> {
                val fragment = target as com.tordato.countryradios.screens.home.nearme.NearMeFragment
                if (intent.action == "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED") {
                    fragment.listingAdapter?.let {
                        it.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
                        it.updateLayout(context)
                    }
                } else {
                    com.garlano.coreprovider.consent.DeferredAction(fragment, 12).run()
                }
            }
        }
    }
}
