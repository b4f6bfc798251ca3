package androidx.appcompat.app

import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.screens.search.ItemClickListener
import com.tordato.countryradios.screens.search.SearchFragment2

/**
 * Listeners of the screens; [kind] picks the one that runs and what [target] is: 21 the taps on
 * a short search results list (SearchFragment2).
 */
class x(private val target: Any, private val kind: Int) : ItemClickListener {

    override fun onItemClicked(position: Int, item: FavoriteItem) {
        when (kind) {
            21 -> (target as SearchFragment2).viewModel.onResultClicked(position, item)
        }
    }

    override fun onFavoriteToggled(item: FavoriteItem) {
        when (kind) {
            21 -> (target as SearchFragment2).viewModel.favoritesUseCase.toggleFavorite(item)
        }
    }
}
