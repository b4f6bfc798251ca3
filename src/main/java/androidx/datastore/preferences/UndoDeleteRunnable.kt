/*
 * Starts an undo for a removed FavoriteItem on one of three list screens, chosen by kind. Each
 * kind reads the screen's fragment out of its target holder and launches a coroutine in that
 * fragment's lifecycleScope. The coroutine runs an undo action built from the fragment, the item
 * and the holder, so the undo is cancelled along with that scope. invoke returns as soon as the
 * coroutine is launched, before the undo has run.
 */
package androidx.datastore.preferences

import androidx.lifecycle.lifecycleScope
import com.garlano.android.fragment.DispatchHandler
import androidx.appcompat.app.Q as FragmentHolder
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment
import com.tordato.countryradios.screens.favoritesrecents.RecentsFragment
import com.tordato.countryradios.screens.favoritesrecents.RecentsUndoTask as RecentsUndoAction
import com.tordato.countryradios.screens.favoritesrecents.RecommendedFragment
import com.tordato.countryradios.screens.favoritesrecents.RecommendedUndoTask as RecommendedUndoAction
import com.tordato.countryradios.screens.favoritesrecents.UndoDeleteFavoriteAction
import com.airbnb.lottie.network.c as NetworkCache
import kotlinx.coroutines.launch

/**
 * Kinds 13 to 15 of ActionRunnable (undo a removal from the favorites, recents or recommended
 * list), moved here so ActionRunnable builds without those screens.
 */
@Suppress("UNCHECKED_CAST")
class UndoDeleteRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Unit {

    override fun invoke(): Unit = when (kind) {
        // Kind 13 calls run() with no arguments, while kinds 14 and 15 pass the launched
        // coroutine's scope to run.
        13 -> {
            val dispatchHandler = target as DispatchHandler
            // target must be a DispatchHandler whose target is a FavoritesFragment; any other
            // pairing throws ClassCastException before anything is launched.
            val fragment = dispatchHandler.target as FavoritesFragment
            fragment.lifecycleScope.launch {
                UndoDeleteFavoriteAction(
                    fragment,
                    argument as FavoriteItem,
                    dispatchHandler,
                ).run()
            }
            Unit
        }

        14 -> {
            val viewHolder = target as FragmentHolder
            val fragment = viewHolder.c as RecentsFragment
            fragment.lifecycleScope.launch {
                RecentsUndoAction(
                    fragment,
                    argument as FavoriteItem,
                    viewHolder,
                ).run(this)
            }
            Unit
        }

        15 -> {
            val viewHolder = target as NetworkCache
            val fragment = viewHolder.target as RecommendedFragment
            fragment.lifecycleScope.launch {
                RecommendedUndoAction(
                    fragment,
                    argument as FavoriteItem,
                    viewHolder,
                ).run(this)
            }
            Unit
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
