package androidx.appcompat.app

import android.os.Bundle
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment

/**
 * The station list adapters' row actions; [kind] picks the screen [target] is.
 */
class ItemActionListener(private val target: Any, private val kind: Int) : TabItemListener {

    // The star of a row: adds the station to the favorites or removes it.
    override fun onItemAdded(favoriteItem: FavoriteItem) {
        when (kind) {
            18 -> {
                val fragment = target as WorldPlayablesFilterListFragment
                (fragment.userContentUseCaseLazy.value as FavoritesUseCase).toggleFavorite(favoriteItem)
            }
        }
    }

    // A tap on a station plays it.
    override fun onItemRemoved(favoriteItem: FavoriteItem) {
        when (kind) {
            18 -> {
                val fragment = target as WorldPlayablesFilterListFragment
                val playable = favoriteItem as? Playable ?: return
                val controller = fragment.mediaBrowserConnection.d_3 as com.android.billingclient.api.x? ?: return
                val extras = Bundle(1)
                extras.putString("tordato.STATISTICS", "WORLD_LIST")
                controller.G().a(extras, playable.mediaID)
                FragmentUtils.setPlayRequested(true)
            }
        }
    }

    override fun onRefresh() {}
}
