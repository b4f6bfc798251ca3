package androidx.lifecycle

import android.content.Context
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.fragments.SearchResultsFullFragment
import com.tordato.countryradios.screens.search.SearchResultResolved
import kotlin.jvm.internal.Lambda

/**
 * The full search results' UiState observer of j0 (case 4), moved here from ScreenStateObserver
 * so that the search results build without the other screens. receiver is the screen and payload
 * its context.
 */
class SearchResultsStateObserver(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            4 -> {
                val state = value as UiState
                // Loading is ignored, so the list keeps its previous items until Success or Failed
                // arrives.
                if (state !is Loading) {
                    val context = payload as Context
                    val fragment = receiver as SearchResultsFullFragment
                    if (state is Success) {
                        // kind 1 shows stations and kind 2 shows podcasts. Any other kind throws
                        // IllegalArgumentException even for a valid result.
                        val list = when (fragment.kind) {
                            1 -> (state.data as SearchResultResolved).stations
                            2 -> (state.data as SearchResultResolved).podcasts
                            else -> throw IllegalArgumentException("Unrecognized search results")
                        }
                        // With no adapter, the state is dropped.
                        fragment.adapter?.let {
                            it.updateItems(context, list)
                            it.updateSelection(fragment.isPlaying, fragment.currentPlayable)
                        }
                    } else if (state is Failed) {
                        // Failure empties the list so earlier results do not stay on screen.
                        fragment.adapter?.let {
                            it.updateItems(context, emptyList())
                            it.updateSelection(fragment.isPlaying, fragment.currentPlayable)
                        }
                    }
                }
                Unit
            }
            else -> {
                // The other cases are j0's and ScreenStateObserver's.
                Unit
            }
        }
    }
}
