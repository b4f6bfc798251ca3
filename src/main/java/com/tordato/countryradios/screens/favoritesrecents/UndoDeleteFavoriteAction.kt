package com.tordato.countryradios.screens.favoritesrecents

import androidx.datastore.preferences.UndoDeleteRunnable
import com.garlano.android.fragment.DispatchHandler
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.radios.no.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UndoDeleteFavoriteAction(
    private val fragment: FavoritesFragment,
    private val favorite: FavoriteItem,
    private val undoCallback: DispatchHandler
) {
    /**
     * The undo snackbar is shown only when the toggle leaves the item not a favorite. Tapping its
     * action hands undoCallback and the same item to UndoDeleteRunnable kind 13.
     */
    suspend fun run() {
        val viewModel = fragment.viewModel
        val isFavorite = withContext(Dispatchers.Default) { viewModel.toggleFavorite(favorite) }
        // This is checked after the suspend call because the fragment may have lost its view while
        // waiting.
        val view = fragment.view ?: return
        if (!isFavorite) {
            val title = fragment.getString(R.string.TRANS_FAVORITE_DELETED)
            val actionText = fragment.getString(R.string.TRANS_FAVORITE_DELETED_UNDO)
            ViewFinder.showSnackbar(view, title, 10000, actionText, UndoDeleteRunnable(13, undoCallback, favorite))
        }
    }
}
