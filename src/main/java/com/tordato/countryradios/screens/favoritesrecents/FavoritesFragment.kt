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
import androidx.versionedparcelable.InstanceRegistry
import com.garlano.ituner.GeoTruthSettings
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.facebook.appevents.TabItemAdapterFactory
import io.cyvonex.geolocation.data.db.JavaClassMapper

/**
 * Favorites list hosted as a child fragment. requireParentFragment() throws when it has no parent
 * fragment, so it must sit inside a parent whose view model it shares.
 */
class FavoritesFragment : Fragment() {
    private val mainViewModel: MainViewModel by activityViewModels()

    // Shares the view model of the parent fragment
    private val viewModel: FavoritesRecentsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private lateinit var listTitle: TextView
    private lateinit var editFavorites: Button
    private lateinit var emptyMessageView: TextView
    private lateinit var loadingProgress: ProgressBar
    private lateinit var adapter: TabItemAdapter
    private lateinit var resultsShortList: RecyclerView
    /**
     * Set on the first bind that is finished loading and has items, so the layout animation runs
     * once per fragment instance.
     */
    private var isLoaded = false
    private var sessionMapping: MediaIdMatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.cr_fragment_playables_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        GeoTruthSettings
        InstanceRegistry.getInstance().refresh()

        // layout
        listTitle = view.findViewById(R.id.listTitle)
        editFavorites = view.findViewById(R.id.editList)
        emptyMessageView = view.findViewById(R.id.emptyMessage)
        loadingProgress = view.findViewById(R.id.pbLoading)

        // RecyclerView + adapter
        listTitle.text = getString(R.string.TRANS_HOME_HEADER_FAVORITES)
        resultsShortList = requireView().findViewById(R.id.resultsShortList)
        adapter = TabItemAdapterFactory.create(requireContext(), resultsShortList)
        adapter.listener = { id -> launchActivityFor(MediaIdMatcher.from(id)) }

        // Grid or list layout
        updateListLayout()

        // Edit
        editFavorites.setOnClickListener {
            MainFlow.launchFavoritesEdition(requireActivity())
        }

        // ViewModel observers
        viewModel.loadingStateLive.observe(viewLifecycleOwner) { state ->
            bindData(state == LoadingState.LOADING, viewModel.tertiaryStateLive.value, viewModel.quaternaryStateLive.value)
        }
        viewModel.tertiaryStateLive.observe(viewLifecycleOwner) { state ->
            bindData(viewModel.loadingStateLive.value == LoadingState.LOADING, state, viewModel.quaternaryStateLive.value)
        }
        viewModel.quaternaryStateLive.observe(viewLifecycleOwner) { state ->
            bindData(viewModel.loadingStateLive.value == LoadingState.LOADING, viewModel.tertiaryStateLive.value, state)
        }
    }


    private fun launchActivityFor(targetMapping: MediaIdMatcher?) {
        // Taps are ignored while the list is off-window, when the id maps to nothing, or when it
        // equals sessionMapping.
        if (resultsShortList.isAttachedToWindow && targetMapping != null && targetMapping != sessionMapping) {
            MainFlow.playFromSinglePlayable(requireActivity(), targetMapping.getMediaObject())
        }
    }

    private fun bindData(isLoading: Boolean, secondaryState: MediaState?, quaternaryState: MediaState?) {
        val uiData = viewModel.getFavorites(isLoading, secondaryState, quaternaryState)
        // The message shows for null data as well as empty data, since null?.isEmpty != false is
        // true.
        emptyMessageView.visibility = if (uiData?.isEmpty != false) View.VISIBLE else View.GONE
        adapter.submit(uiData, sessionMapping)

        loadingProgress.visibility = if (isLoading) View.VISIBLE else View.GONE

        if (!isLoaded && !isLoading && uiData?.isEmpty == false) {
            isLoaded = true
            // Posted so the animation is scheduled after the list just submitted is laid out.
            resultsShortList.post { resultsShortList.scheduleLayoutAnimation() }
        }
    }

    fun updateListLayout() {
        // A missing preference counts as grid mode.
        val isGridMode = JavaClassMapper.getBoolean(context, R.string.pref_key_best_list_is_grid, true)
        adapter.gridMode = isGridMode
        adapter.applyLayout(requireContext())
    }
}
