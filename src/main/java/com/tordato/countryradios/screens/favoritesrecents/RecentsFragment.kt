package com.tordato.countryradios.screens.favoritesrecents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.GeoTruthSettings
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.home.tabitem.TabItemListener
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.facebook.appevents.TabItemAdapterFactory
import io.cyvonex.geolocation.data.db.JavaClassMapper

/**
 * Recents list hosted as a child fragment. It must sit inside a parent fragment whose view model
 * it shares.
 */
class RecentsFragment : Fragment() {
    private val mainViewModel: MainViewModel by activityViewModels()

    // Shares the view model of the parent fragment
    val viewModel: FavoritesRecentsViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private lateinit var listTitle: TextView
    lateinit var emptyMessage: TextView
    lateinit var pbLoading: ProgressBar
    lateinit var adapter: TabItemAdapter
    private lateinit var resultsShortList: RecyclerView
    var isGridMode = false
    var sessionMapping: MediaIdMatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cr_fragment_playables_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listTitle = view.findViewById(R.id.listTitle)
        resultsShortList = view.findViewById(R.id.resultsShortList)
        emptyMessage = view.findViewById(R.id.emptyMessage)
        pbLoading = view.findViewById(R.id.pbLoading)

        GeoTruthSettings
        androidx.versionedparcelable.a_2.j()

        // RecyclerView + adapter
        listTitle.text = getString(R.string.TRANS_HOME_HEADER_RECENTS)

        adapter = TabItemAdapterFactory.create(requireContext(), resultsShortList)
        // Taps are ignored when the id maps to nothing or equals sessionMapping. Unlike favorites,
        // there is no on-window check.
        // A tap on a row is onItemRemoved, as the list adapters name it.
        adapter.listener = object : TabItemListener {
            // The row's star: the favorite is toggled, with an undo when it was removed (RecentsUndoTask).
            override fun onItemAdded(favoriteItem: FavoriteItem) = androidx.datastore.preferences.UndoDeleteRunnable(14, androidx.appcompat.app.Q(this@RecentsFragment, 16), favoriteItem).invoke()
            override fun onItemRemoved(favoriteItem: FavoriteItem) {
                val givenMapping = MediaIdMatcher.from(favoriteItem.mediaID)
                if (givenMapping != null && givenMapping != sessionMapping) {
                    MainFlow.playFromSinglePlayable(requireActivity(), givenMapping.mediaId())
                }
            }
            override fun onRefresh() {}
        }

        // Grid or list layout
        updateListLayout()

        // ViewModel observers
        // The list state, the player state and the list events: RecentsObserver kinds 0, 1, 2
        viewModel.refreshState.observe(viewLifecycleOwner, androidx.lifecycle.Observer(RecentsObserver(this, 0)))
        viewModel.tertiaryState.observe(viewLifecycleOwner, androidx.lifecycle.Observer(RecentsObserver(this, 1)))
        viewModel.quaternaryState.observe(viewLifecycleOwner, androidx.lifecycle.Observer(RecentsObserver(this, 2)))
    }

    fun updateListLayout() {
        // A missing preference counts as grid mode.
        val isGridMode = JavaClassMapper.getBoolean(context, R.string.pref_key_best_list_is_grid, true)
        adapter.gridMode = isGridMode
        adapter.updateLayout(requireContext())
    }
}
