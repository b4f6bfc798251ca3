/*
 * Toggles the item's favorite status on the IO dispatcher. If the item ends up not being a
 * favorite, it shows a snackbar whose undo action is built from the item and the snackbar
 * argument.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.appcompat.app.Q
import androidx.datastore.preferences.UndoDeleteRunnable
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.radios.no.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecentsUndoTask(
    private val fragment: RecentsFragment,
    private val item: FavoriteItem,
    private val snackbar: Q
) {

    suspend fun run(scope: CoroutineScope) {
        val nowFavorite = withContext(Dispatchers.IO) {
            // The IO block's own scope is passed in, so ToggleFavoriteTask checks cancellation
            // against it.
            ToggleFavoriteTask(fragment.viewModel, item).run(scope = this)
        }
        // If the fragment has no view by the time the toggle finishes, nothing is shown.
        val currentView = fragment.view ?: return
        if (nowFavorite == false) {
            ViewFinder.showActionSnackbar(
                currentView,
                fragment.getString(R.string.TRANS_FAVORITE_DELETED),
                10000,
                fragment.getString(R.string.TRANS_FAVORITE_DELETED_UNDO),
                UndoDeleteRunnable(14, snackbar, item)
            )
        }
    }
}
