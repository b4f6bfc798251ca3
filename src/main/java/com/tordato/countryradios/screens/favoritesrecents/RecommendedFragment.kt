/*
 * Shows the recommended list as a child fragment, which must sit inside a parent fragment, or
 * requireParentFragment throws when recommendedViewModel is first read in onViewCreated.
 * onViewCreated binds the views, wires the adapter's listener and layout, then subscribes to three
 * streams: list load state, player state and screen actions. The player stream's values are kept
 * in fields so every new list can be highlighted straight away.
 */
package com.tordato.countryradios.screens.favoritesrecents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.common.ListingTypeChanged
import com.tordato.countryradios.screens.common.ScreenAction
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R

class RecommendedFragment : Fragment() {

    private val mainViewModel by activityViewModels<MainViewModel>()
    // Shares the view model of the parent fragment, which loads the recommended list
    val recommendedViewModel by viewModels<FavoritesRecentsViewModel>(ownerProducer = { requireParentFragment() })

    lateinit var adapter: TabItemAdapter
    /**
     * Last isPlaying value from the player stream, kept with currentPlayable so list updates can
     * reuse it for the selection.
     */
    var isLoaded = false
    var currentPlayable: MediaIdMatcher? = null

    lateinit var titleView: TextView
    lateinit var resultsList: RecyclerView
    lateinit var emptyMessageView: TextView
    lateinit var loadingProgress: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.cr_fragment_playables_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleView = view.findViewById(R.id.listTitle)
        resultsList = view.findViewById(R.id.resultsShortList)
        emptyMessageView = view.findViewById(R.id.emptyMessage)
        loadingProgress = view.findViewById(R.id.pbLoading)

        androidx.versionedparcelable.a_2.j()

        titleView.text = getString(R.string.TRANS_HOME_HEADER_RECOMMENDED)

        // Setup order matters: adapter is lateinit, so it must be assigned before the listener,
        // applyListingType and the observers touch it.
        adapter = com.facebook.appevents.i.c(requireContext(), resultsList)
        // A tap on a row is onItemRemoved, as the list adapters name it.
        adapter.listener = object : TabItemListener {
            // The row's star: the favorite is toggled, with an undo when it was removed (RecommendedUndoTask).
            override fun onItemAdded(favoriteItem: FavoriteItem) = androidx.datastore.preferences.UndoDeleteRunnable(15, com.airbnb.lottie.network.c(this@RecommendedFragment, 20), favoriteItem).invoke()
            override fun onItemRemoved(favoriteItem: FavoriteItem) = MainFlow.playFromSinglePlayable(requireActivity(), favoriteItem.mediaID)
            override fun onRefresh() {}
        }
        // The layout mode is applied before the observers are registered, so the first items
        // arrive in the right layout.
        applyListingType()

        // The casts fix the roles: secondaryState carries list state, tertiaryState player state,
        // quaternaryState screen actions, all tied to the view's lifecycle owner.
        recommendedViewModel.secondaryState.observe(viewLifecycleOwner) { uiStateObserver(it as UiState) }
        recommendedViewModel.tertiaryState.observe(viewLifecycleOwner) { playerStateObserver(it as UiPlayerState) }
        recommendedViewModel.quaternaryState.observe(viewLifecycleOwner) { actionsObserver(it as ScreenAction) }
    }

    /**
     * Unlike the favorites screen there is no edit button here, and Loading keeps the current
     * rows; only Success or Failed replace them.
     */
    private fun uiStateObserver(data: UiState) {
        val context = requireContext()
        when (data) {
            is Loading -> {
                loadingProgress.isVisible = true
                emptyMessageView.isGone = true
            }
            is Success -> {
                val items = data.data as List<FavoriteItem>
                loadingProgress.isGone = true
                emptyMessageView.isVisible = items.isEmpty()

                adapter.updateItems(context, items)
                // The cached player state is applied again after the new rows are set, so the
                // playing item stays highlighted.
                adapter.updateSelection(isLoaded, currentPlayable)
            }
            is Failed -> {
                loadingProgress.isGone = true
                // A failure is shown as an empty list with the empty message.
                emptyMessageView.isVisible = true

                adapter.updateItems(context, emptyList())
                adapter.updateSelection(isLoaded, currentPlayable)
            }
        }
    }

    /**
     * Caches the playback state for later list updates and refreshes the highlight on the rows
     * already shown.
     */
    private fun playerStateObserver(data: UiPlayerState) {
        isLoaded = data.isPlaying
        currentPlayable = data.currentPlayable

        adapter.updateSelection(isLoaded, currentPlayable)
    }

    private fun actionsObserver(data: ScreenAction) {
        // Other actions, such as a refresh request, are ignored by this fragment.
        if (data is ListingTypeChanged) applyListingType()
    }

    /**
     * Runs at setup and on each ListingTypeChanged. gridMode comes from n, given the
     * pref_key_best_list_is_grid key and true, and is assigned before updateLayout is called.
     */
    fun applyListingType() {
        adapter.gridMode = io.cyvonex.geolocation.data.db.a_2.n(context, R.string.pref_key_best_list_is_grid, true)
        adapter.updateLayout(requireContext())
    }

}
