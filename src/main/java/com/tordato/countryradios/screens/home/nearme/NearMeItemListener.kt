package com.tordato.countryradios.screens.home.nearme

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import kotlinx.coroutines.launch

/**
 * The near-me list's row actions (the screen's com.google.firebase.platforminfo.c kind 15, a
 * name the Firebase SDK holds): the star toggles the favorite, a tap plays the station.
 */
class NearMeItemListener(private val target: Any, private val kind: Int) : TabItemListener {

    // The star of a row: adds the station to the favorites or removes it (UserContentUpdateCoroutine).
    override fun onItemAdded(favoriteItem: FavoriteItem) {
        when (kind) {
            15 -> {
                val viewModel = (target as NearMeFragment).nearMeViewModel
                val station = favoriteItem as? Radio ?: return
                viewModel.viewModelScope.launch { UserContentUpdateCoroutine(viewModel, station).run() }
            }
        }
    }

    // A tap on a station plays it.
    override fun onItemRemoved(favoriteItem: FavoriteItem) {
        when (kind) {
            15 -> {
                val fragment = target as NearMeFragment
                val playable = favoriteItem as? com.garlano.mytuner.dataprovider.db.objects.Playable ?: return
                val controller = fragment.weatherMonitor?.d_3 as com.android.billingclient.api.x? ?: return
                val extras = Bundle(1)
                extras.putString("tordato.STATISTICS", "NEAR_ME")
                controller.G().a(extras, playable.mediaID)
                com.tordato.countryradios.fragments.FragmentUtils.setPlayRequested(true)
            }
        }
    }

    override fun onRefresh() {}
}
