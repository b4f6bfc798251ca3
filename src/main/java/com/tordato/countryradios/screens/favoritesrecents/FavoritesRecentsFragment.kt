/*
 * Hosts the favorites and recents screen under a dynamic header and owns the
 * FavoritesRecentsViewModel that child fragments reach through requireParentFragment. onCreateView
 * checks the layout and builds the binding, and onViewCreated creates the media connection and
 * wires the header. onStart then starts the favorite, recent and playable loads and registers for
 * two broadcasts, and onStop undoes the connection call and the registration. Each broadcast
 * republishes isGridMode and sessionMapping as a UiPlayerState on tertiaryState.
 */
package com.tordato.countryradios.screens.favoritesrecents

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.tordato.countryradios.screens.favoritesrecents.ListingChangeCallback
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.application.activities.MediaCallbackAdapter
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.databinding.DynamicHeaderBinding
import com.tordato.countryradios.screens.common.UiPlayerState
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.main.MainViewModel
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import androidx.navigation.fragment.NavHostFragment
import com.tordato.countryradios.screens.home.DialogWrapper
import io.cyvonex.geolocation.data.db.JavaClassMapper
import java.lang.ref.WeakReference
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FavoritesRecentsFragment : Fragment() {
    private val mainViewModel: MainViewModel by activityViewModels()
    private val viewModel: FavoritesRecentsViewModel by viewModels()
    /**
     * Assigned in onViewCreated, which runs before onStart, so onStart and onStop find it set.
     */
    lateinit var mediaBrowserConnection: v
    /**
     * Stays null until onCreateView finds every required view; the !! in onViewCreated holds
     * because onCreateView otherwise throws.
     */
    private var binding: DynamicHeaderBinding? = null
    /**
     * Resolved on first access, when onViewCreated builds the list-type callback.
     */
    private val analytics: AnalyticsTracker by lazy { androidx.versionedparcelable.a_2.j().analyticsManager }
    /**
     * Plain fields for Java callers; postDisplayState copies both into each UiPlayerState it
     * posts.
     */
    @JvmField
    var isGridMode = false
    @JvmField
    var sessionMapping: MediaIdMatcher? = null

    /**
     * Registered in onStart and unregistered in onStop with this same object, so broadcasts sent
     * while the fragment is stopped are not seen.
     */
    private val eventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Refreshes the displayed state when the selection or the list presentation changes
            postDisplayState(this@FavoritesRecentsFragment)
        }
    }

    companion object {
        @JvmStatic
        fun postDisplayState(fragment: FavoritesRecentsFragment) {
            with(fragment.viewModel) {
                tertiaryState.postValue(UiPlayerState(fragment.isGridMode, fragment.sessionMapping))
            }
        }
    }

    override fun onStart() {
        super.onStart()

        viewModel.apply {
            loadFavorites()
            refreshRecents()
            // Cancelling first means a repeated onStart does not leave an earlier load task
            // running alongside the new one, and Loading is posted before the new task starts.
            extraJob?.cancel()
            secondaryState.postValue(Loading)
            // Runs on Dispatchers.IO in viewModelScope, so it survives view recreation but is
            // cancelled when the view model is cleared.
            extraJob = viewModelScope.launch(Dispatchers.IO) {
                PlayablesLoadTask(this@apply).run(this)
            }
        }

        mediaBrowserConnection.i()

        BroadcastHelper.registerWithAction(
            requireContext(),
            eventReceiver,
            arrayOf(
                "com.garlano.mytuner.events.USER_SELECTED_UPDATE",
                "com.garlano.mytuner.events.LIST_PRESENTATION_TYPE_CHANGED",
            ),
        )
    }

    override fun onStop() {
        super.onStop()
        mediaBrowserConnection.l()
        BroadcastHelper.unregister(requireContext(), eventReceiver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.cr_fragment_favorites_recents, container, false)
        // Tracks the last view looked up, so the exception below names the first missing one.
        var id = R.id.dynamic_header

        val headerView = ViewFinder.findChildViewById(id, rootView) as MainActivityDynamicHeader?
        if (headerView != null) {
            id = R.id.fragment_container

            if (ViewFinder.findChildViewById(id, rootView) as CoordinatorLayout? != null) {
                id = R.id.scroll_view

                if (ViewFinder.findChildViewById(id, rootView) as NestedScrollView? != null) {
                    // The root must be a RelativeLayout; any other root type makes this cast throw
                    // ClassCastException.
                    val layout = rootView as RelativeLayout
                    binding = DynamicHeaderBinding(layout, headerView)
                    return layout
                }
            }
        }

        // For example, if the header is present but fragment_container is absent, the message ends
        // with the resource name of R.id.fragment_container.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new connection is built each time the view is created; both callbacks hold this
        // fragment only through a WeakReference.
        mediaBrowserConnection = v(requireContext())
        mediaBrowserConnection.h_2 = FavoritesRecentsConnectionCallback(0, WeakReference(this))
        mediaBrowserConnection.g(MediaCallbackAdapter(WeakReference(this), 2))

        binding!!.dynamicHeader.run {
            btnSettings.setOnClickListener {
                DialogWrapper.openSettings(requireActivity())
            }
            setOnSearchClickListener {
                NavHostFragment.findNavController(this@FavoritesRecentsFragment).navigate(R.id.action_to_searchFragment)
            }
            listingType.setOnListTypeSelected(ListingChangeCallback(com.airbnb.lottie.network.d(requireActivity().application, analytics)))
            val isGrid = JavaClassMapper.getBoolean(requireActivity().application, R.string.pref_key_best_list_is_grid, true)
            // The preference defaults to grid. The chosen ListingType's ordinal sets the flag: 0
            // gives false, 1 gives true, and any other ordinal throws.
            val isList = when ((if (isGrid) ListingType.GRID else ListingType.LIST).ordinal) {
                0 -> false
                1 -> true
                else -> throw NoWhenBranchMatchedException()
            }
            listingType.updateSelection(isList, false)
        }
    }
}
