/*
 * Follows the recents undo flow for RecommendedFragment: it toggles the favorite on the IO
 * dispatcher through recommendedViewModel and, if the item is no longer a favorite, offers an undo
 * snackbar built from the item and cache.
 */
package com.tordato.countryradios.screens.favoritesrecents

import androidx.datastore.preferences.UndoDeleteRunnable
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.radios.no.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecommendedUndoTask(
    private val fragment: RecommendedFragment,
    private val item: FavoriteItem,
    private val cache: com.airbnb.lottie.network.c
) {

    suspend fun run(scope: CoroutineScope) {
        val nowFavorite = withContext(Dispatchers.IO) {
            ToggleFavoriteTask(fragment.recommendedViewModel, item).run(scope = this)
        }
        // Returns silently if the fragment has no view by the time the toggle finishes.
        val currentView = fragment.view ?: return
        // A true result, meaning the item is now a favorite, shows nothing.
        if (nowFavorite == false) {
            ViewFinder.showActionSnackbar(
                currentView,
                fragment.getString(R.string.TRANS_FAVORITE_DELETED),
                10000,
                fragment.getString(R.string.TRANS_FAVORITE_DELETED_UNDO),
                UndoDeleteRunnable(15, cache, item)
            )
        }
    }
}
