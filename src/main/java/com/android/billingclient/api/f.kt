package com.android.billingclient.api

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.countryradios.screens.home.tabitem.itemAction
import kotlinx.coroutines.launch

/**
 * The lists' row listeners; [kind] picks the one that runs and what [target] is.
 */
class f(private val target: Any, private val kind: Int) : TabItemListener {

    // The star of a row: adds the item to the favorites or removes it.
    override fun onItemAdded(favoriteItem: FavoriteItem) {
        when (kind) {
            20 -> {
                val viewModel = (target as HomeTabItemFragment).viewModel
                viewModel.viewModelScope.launch { itemAction(viewModel, favoriteItem) }
            }
        }
    }

    // A tap on a row plays the station or podcast, tagged with the tab it was played from.
    override fun onItemRemoved(favoriteItem: FavoriteItem) {
        when (kind) {
            20 -> {
                val fragment = target as HomeTabItemFragment
                val playable = favoriteItem as? Playable ?: return
                val controller = fragment.adManager?.d_3 as x? ?: return
                val extras = Bundle(1)
                extras.putString("tordato.STATISTICS", String.format("HOMETAB:%s", fragment.tabType))
                controller.G().a(extras, playable.mediaID)
                FragmentUtils.setPlayRequested(true)
            }
        }
    }

    // A long press on a row.
    override fun onRefresh() {
        when (kind) {
            20 -> {}
        }
    }

    // A row of the regions list (kind 21, RegionsListFragment): opens the region's stations,
    // passing its id and name as the region detail's arguments.
    operator fun invoke(region: com.garlano.ituner.repositories.model.NamedWithStationsCount) {
        when (kind) {
            21 -> androidx.navigation.fragment.NavHostFragment.findNavController(target as androidx.fragment.app.Fragment).navigate(
                com.tordato.radios.no.R.id.action_to_regionDetailFragment,
                androidx.core.os.bundleOf("regionId" to region.id, "regionName" to region.name)
            )
        }
    }
}
