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
import androidx.versionedparcelable.InstanceRegistry
import com.garlano.ituner.GeoTruthSettings
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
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
    private val viewModel: FavoritesRecentsViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private lateinit var listTitle: TextView
    private lateinit var emptyMessageView: TextView
    private lateinit var loadingProgress: ProgressBar
    private lateinit var adapter: TabItemAdapter
    private lateinit var resultsShortList: RecyclerView
    private var isGridMode = false
    private var sessionMapping: MediaIdMatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cr_fragment_playables_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listTitle = view.findViewById(R.id.listTitle)
        resultsShortList = view.findViewById(R.id.resultsShortList)
        emptyMessageView = view.findViewById(R.id.emptyMessage)
        loadingProgress = view.findViewById(R.id.pbLoading)

        GeoTruthSettings
        InstanceRegistry.getInstance().refresh()

        // RecyclerView + adapter
        listTitle.text = getString(R.string.TRANS_HOME_HEADER_RECENTS)

        adapter = TabItemAdapterFactory.create(requireContext(), resultsShortList)
        // Taps are ignored when the id maps to nothing or equals sessionMapping. Unlike favorites,
        // there is no on-window check.
        adapter.listener = { id ->
            val givenMapping = MediaIdMatcher.from(id)
            if (givenMapping != null && givenMapping != sessionMapping) {
                MainFlow.playFromSinglePlayable(requireActivity(), givenMapping.getMediaObject())
            }
        }

        // Grid or list layout
        updateListLayout()

        // ViewModel observers
        viewModel.refreshStateLive.observe(viewLifecycleOwner) { state ->
            bindData(state == LoadingState.LOADING, viewModel.tertiaryStateLive.value, viewModel.quaternaryStateLive.value)
        }
        viewModel.tertiaryStateLive.observe(viewLifecycleOwner) { state ->
            bindData(viewModel.refreshStateLive.value == LoadingState.LOADING, state, viewModel.quaternaryStateLive.value)
        }
        viewModel.quaternaryStateLive.observe(viewLifecycleOwner) { state ->
            bindData(viewModel.refreshStateLive.value == LoadingState.LOADING, viewModel.tertiaryStateLive.value, state)
        }
    }

    private fun bindData(isLoading: Boolean, tertiaryState: MediaState?, quaternaryState: MediaState?) {
        val uiData = viewModel.getRecents(isLoading, tertiaryState, quaternaryState)
        // Null data shows the empty message too, since null?.isEmpty != false is true.
        emptyMessageView.visibility = if (uiData?.isEmpty != false) View.VISIBLE else View.GONE
        adapter.submit(uiData, sessionMapping)
        loadingProgress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun updateListLayout() {
        // A missing preference counts as grid mode.
        val isGridMode = JavaClassMapper.getBoolean(context, R.string.pref_key_best_list_is_grid, true)
        adapter.gridMode = isGridMode
        adapter.applyLayout(requireContext())
    }
}
