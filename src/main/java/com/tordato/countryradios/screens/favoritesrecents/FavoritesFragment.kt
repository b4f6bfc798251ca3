/*
 * Shows the favorites list inside a parent fragment and shares that parent's
 * FavoritesRecentsViewModel. onViewCreated binds the views, builds the adapter through
 * TabItemAdapterFactory, and applies the stored grid or list preference. It then subscribes three
 * observer objects to the shared view model, each tied to the view lifecycle. Row taps go to
 * launchActivityFor, which starts playback through MainFlow, and the edit button opens favorites
 * editing.
 */
package com.tordato.countryradios.screens.favoritesrecents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garlano.android.fragment.FavoritesCallbackHandler
import com.garlano.ituner.GeoTruthSettings
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.common.ScreenAction
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.facebook.appevents.TabItemAdapterFactory
import io.cyvonex.geolocation.data.db.JavaClassMapper

class FavoritesFragment : Fragment() {
    private val mainViewModel: MainViewModel by activityViewModels()

    // Shares the view model of the parent fragment
    val viewModel: FavoritesRecentsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var listTitle: TextView
    lateinit var editFavorites: Button
    lateinit var emptyMessageView: TextView
    lateinit var loadingProgress: ProgressBar
    lateinit var adapter: TabItemAdapter
    private lateinit var resultsShortList: RecyclerView
    var isLoaded = false
    /**
     * Compared in launchActivityFor: a tap whose parsed mapping equals this value starts nothing,
     * and while this is null every non-null mapping passes.
     */
    var sessionMapping: MediaIdMatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cr_fragment_playables_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        GeoTruthSettings
        androidx.versionedparcelable.a_2.j()

        // layout
        listTitle = view.findViewById(R.id.listTitle)
        editFavorites = view.findViewById(R.id.editList)
        emptyMessageView = view.findViewById(R.id.emptyMessage)
        loadingProgress = view.findViewById(R.id.pbLoading)

        // RecyclerView + adapter
        listTitle.text = getString(R.string.TRANS_HOME_HEADER_FAVORITES)
        resultsShortList = requireView().findViewById(R.id.resultsShortList)
        // Must come before updateListLayout below, which writes to this lateinit adapter and would
        // otherwise throw UninitializedPropertyAccessException.
        adapter = TabItemAdapterFactory.create(requireContext(), resultsShortList)
        // A tap on a row (onItemRemoved, as the list adapters name it) plays it; the row's star is
        // ScreenCallbackHandler kind 21's (FavoritesCallbackHandler).
        adapter.listener = object : TabItemListener {
            override fun onItemAdded(favoriteItem: FavoriteItem) = FavoritesCallbackHandler(this@FavoritesFragment, 21).onItemAdded(favoriteItem)
            // MediaIdMatcher.from yields a nullable mapping here; an id that maps to nothing
            // passes null on, and launchActivityFor then drops the tap.
            override fun onItemRemoved(favoriteItem: FavoriteItem) = launchActivityFor(MediaIdMatcher.from(favoriteItem.mediaID))
            override fun onRefresh() {}
        }

        // Grid or list layout
        updateListLayout()

        // Edit
        editFavorites.setOnClickListener {
            MainFlow.launchFavoritesEdition(requireActivity())
        }

        // ViewModel observers
        // The list state, the player state and the list events, each with its observer
        val stateObserver = FavoritesStateObserver(this)
        val playerStateObserver = FavoritesPlayerStateObserver(this)
        val actionsObserver = FavoritesActionsObserver(this)
        // Each observer runs only while the view lifecycle is at least started and is removed when
        // the view is destroyed, so a recreated view subscribes afresh without duplicates.
        viewModel.loadingState.observe(viewLifecycleOwner) { stateObserver(it as UiState) }
        viewModel.tertiaryState.observe(viewLifecycleOwner) { playerStateObserver(it as UiPlayerState) }
        viewModel.quaternaryState.observe(viewLifecycleOwner) { actionsObserver(it as ScreenAction) }
    }


    private fun launchActivityFor(targetMapping: MediaIdMatcher?) {
        // All three checks must hold: the list is still attached to a window, the id mapped to
        // something, and the mapping differs from sessionMapping; tapping the row whose mapping
        // equals sessionMapping does nothing.
        if (resultsShortList.isAttachedToWindow && targetMapping != null && targetMapping != sessionMapping) {
            MainFlow.playFromSinglePlayable(requireActivity(), targetMapping.mediaId())
        }
    }

    fun updateListLayout() {
        // Defaults to grid when nothing is stored; calling this again re-applies the current
        // stored value to the adapter.
        val isGridMode = JavaClassMapper.getBoolean(context, R.string.pref_key_best_list_is_grid, true)
        adapter.gridMode = isGridMode
        adapter.updateLayout(requireContext())
    }
}
