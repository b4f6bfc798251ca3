/*
 * Turns each emitted state of a podcast screen into view changes on that screen's binding: the
 * loading bar, the tvEmpty message text and the list adapter's items. Case 13 reads a UiState for
 * one podcast's detail screen, where a Success carries PodcastDetails with a description and an
 * episode list that may be null. Case 14 reads a PodcastsState for the podcasts tab, where a
 * success carries the podcast list and an error carries an error type. A state matching none of a
 * case's branches changes nothing.
 */
package androidx.datastore.core

import android.view.View
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastDetails
import com.tordato.countryradios.screens.podcasts.PodcastsError
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.podcasts.PodcastsLoading
import com.tordato.countryradios.screens.podcasts.PodcastsState
import com.tordato.countryradios.screens.podcasts.PodcastsSuccess
import com.tordato.radios.no.R
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Lambda

/**
 * The podcasts screens' state observers of [t] (13: a podcast's episodes, 14: the podcasts tab),
 * moved here unchanged so those screens build without the other cases of [t]; [classId] selects
 * the case and [receiver] is the screen.
 */
class PodcastsStateObserver(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // Any classId other than 13 or 14 falls through to the Unit return at the end without
        // touching a screen.
        when (this.classId) {
            13 -> {
                val state = p as UiState
                val fragment = this.receiver as PodcastDetailFragment
                val context = fragment.requireContext()
                // Loading leaves the adapter and listTitle as they are, so earlier episodes stay
                // listed under the loading bar.
                if (state is Loading) {
                    fragment.binding.pbLoading.setVisibility(View.VISIBLE)
                    fragment.binding.tvEmpty.setVisibility(View.GONE)
                } else if (state is Success) {
                    val details = state.data as PodcastDetails
                    val episodes = details.episodes
                    // The title row shows the podcast's description, not its name.
                    fragment.binding.listTitle.setText(details.description)
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        // A null episode list is passed as empty, so the adapter never receives
                        // null.
                        adapter.updateItems(context, episodes ?: emptyList())
                    }
                    fragment.binding.pbLoading.setVisibility(View.GONE)
                    val errorText = fragment.binding.tvEmpty
                    val messageRes: Int
                    // Null episodes are treated as a network error. A non-null list gets the
                    // empty-list message, which is shown only when that list has no items.
                    if (episodes != null) {
                        messageRes = R.string.TRANS_PODCASTS_EPISODES_EMPTY
                    } else {
                        messageRes = R.string.TRANS_NETWORK_ERROR
                    }
                    errorText.setText(fragment.getString(messageRes))
                    // 0 is View.VISIBLE and 8 is View.GONE. Example: null episodes show the
                    // network error, an empty list shows the empty message, and three episodes
                    // hide the message, though its text is still set.
                    errorText.setVisibility(if (episodes == null || episodes.isEmpty()) 0 else 8)
                } else if (state is Failed) {
                    // A failure keeps whatever episodes the adapter already holds and only
                    // replaces the message.
                    fragment.binding.pbLoading.setVisibility(View.GONE)
                    fragment.binding.tvEmpty.setText(fragment.getString(R.string.TRANS_NETWORK_ERROR))
                    fragment.binding.tvEmpty.setVisibility(View.VISIBLE)
                }
                return Unit
            }
            14 -> {
                val state = p as PodcastsState
                val fragment = this.receiver as PodcastsFragment
                val context = fragment.requireContext()
                // Compared by equality, so PodcastsLoading is a single shared value; the list is
                // emptied so earlier podcasts don't show while loading, and INVISIBLE keeps
                // tvEmpty's space in the layout.
                if (state == PodcastsLoading) {
                    fragment.binding.pbLoading.setVisibility(View.VISIBLE)
                    fragment.binding.tvEmpty.setVisibility(View.INVISIBLE)
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        adapter.updateItems(context, emptyList())
                    }
                } else if (state is PodcastsSuccess) {
                    fragment.binding.pbLoading.setVisibility(View.GONE)
                    val binding = fragment.binding
                    // Unlike the loading branch, this branch throws if the adapter is not set.
                    val adapter = fragment.adapter!!
                    val emptyText = binding.tvEmpty
                    // An empty result still pushes an empty list to the adapter, so no earlier
                    // podcasts stay on screen.
                    if (state.podcasts.isEmpty()) {
                        adapter.updateItems(context, emptyList())
                        emptyText.setText(fragment.getString(R.string.TRANS_GENERAL_LIST_EMPTY))
                        emptyText.setVisibility(View.VISIBLE)
                    } else {
                        adapter.updateItems(context, state.podcasts)
                        emptyText.setVisibility(View.GONE)
                    }
                } else if (state is PodcastsError) {
                    fragment.binding.pbLoading.setVisibility(View.GONE)
                    // Every branch below sets messageRes exactly once, so it is assigned before
                    // use.
                    val messageRes: Int
                    // The error type's ordinal maps 0 to the database message, 1 to network and 2
                    // to unknown. Any new ordinal throws.
                    when (state.errorType.ordinal) {
                        0 -> {
                            messageRes = R.string.TRANS_DATABASE_ERROR
                        }
                        2 -> {
                            messageRes = R.string.TRANS_LOGIN_ERROR_UNKNOWN
                        }
                        1 -> {
                            messageRes = R.string.TRANS_NETWORK_ERROR
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The error branch keeps whatever podcasts the adapter already holds; only the
                    // message and loading bar change.
                    val binding = fragment.binding
                    binding.tvEmpty.setText(fragment.getString(messageRes))
                    binding.tvEmpty.setVisibility(View.VISIBLE)
                }
                return Unit
            }
        }
        return Unit
    }
}
