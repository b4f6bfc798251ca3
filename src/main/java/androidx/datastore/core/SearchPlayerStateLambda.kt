package androidx.datastore.core

import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.search.SearchFragment2
import kotlin.jvm.internal.Lambda

/**
 * classId 16 of [t] (the playing state shown by a short search results list), moved here so that
 * the search screen builds without [t]'s other users.
 */
class SearchPlayerStateLambda(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Unit>(1), (Any?) -> Unit {

    override fun invoke(p: Any?) {
        when (this.classId) {
            16 -> {
                val playerState = p as UiPlayerState
                val isPlaying = playerState.isPlaying
                val fragment = this.receiver as SearchFragment2
                // The playing state and mapping are stored on the fragment before the adapter is
                // updated, so a later adapter can be set from them.
                fragment.isPlaying = isPlaying
                val mapping = playerState.currentPlayable
                fragment.mapping = mapping
                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.updateSelection(isPlaying, mapping)
                }
                return Unit
            }
            else -> return Unit
        }
    }
}
