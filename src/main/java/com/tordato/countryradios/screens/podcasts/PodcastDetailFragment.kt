/*
 * Shows one podcast's episodes and keeps them in step with playback and premium state. onCreate
 * reads the podcast from the arguments. onViewCreated then builds the toolbar, the episode grid
 * and the view-model observer, and opens the media connection. onStart and onStop pair the
 * connection calls with adding and removing the premium listener. The podcast field is set before
 * any view exists, and the view-bound fields are set before the fragment is started.
 */
package com.tordato.countryradios.screens.podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.ituner.ActionDispatcher
import com.garlano.ituner.ScreenActionDispatcher
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.usecases.usercontent.FavoritesUseCase
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.countryradios.databinding.CrFragmentListWithStationsCountBinding
import com.tordato.countryradios.screens.common.listingtype.ListingMenuItemClickListener
import com.tordato.radios.no.R
import com.tordato.countryradios.screens.home.recents.PodcastDetailConnectionCallback
import com.criteo.publisher.csm.v
import com.facebook.appevents.iap.m
import java.lang.ref.WeakReference

/**
 * A podcast's description and episodes; a tap on an episode plays it, and the playing episode is
 * highlighted. The podcast comes in the "argPodcast" argument.
 */
class PodcastDetailFragment : Fragment() {

    var binding: CrFragmentListWithStationsCountBinding by m.C(this)

    var podcast: Podcast? = null
    var adapter: PodcastEpisodesAdapter? = null
    var spanSizeLookup: PodcastSpanSizeLookup? = null

    /** The toolbar's favorite item, which shows the podcast's favorite state. */
    var favoriteMenuItem: MenuItem? = null

    var isPlaying = false
    var mediaIdMatcher: MediaIdMatcher? = null
    lateinit var mediaBrowserConnection: v

    val analyticsTracker: Lazy<AnalyticsTracker> = lazy { PodcastLazyProvider.third.invoke() as AnalyticsTracker }
    val favoritesUseCase: Lazy<FavoritesUseCase> = lazy { PodcastDetailLazyProvider(this, 0).invoke() as FavoritesUseCase }

    /**
     * The view model lives in the fragment's viewModelStore, so it outlives a view that is
     * destroyed and made again. Its factory is only built on first access.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: PodcastDetailViewModel by ViewModelLazy(
        PodcastDetailViewModel::class,
        { viewModelStore },
        { PodcastDetailLazyProvider(this, 3).invoke() as ViewModelProvider.Factory },
        { defaultViewModelCreationExtras },
    )

    /**
     * Taken from the application when the fragment is constructed, so every callback below uses
     * the same manager.
     */
    private val billing: BillingUnlockManager = ItunerApplication.instance.billingUnlockManager
    // Reloads the episodes when the premium state changes.
    private val billingListener = ScreenActionDispatcher(this, 6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-Podcast argument makes the cast throw here, before any view is built.
        // Later code can therefore rely on the podcast being set.
        @Suppress("DEPRECATION")
        podcast = requireArguments().get("argPodcast") as Podcast
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CrFragmentListWithStationsCountBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener(NavigateBackClickListener())
        // The settings button opens the settings, as the podcasts tab's does (its click kind 7 needs that tab).
        binding.header.btnSettings.setOnClickListener { androidx.navigation.Navigation.findNavController(binding.header).navigate(androidx.versionedparcelable.a_2.b()) }
        // The screen has no grid/list switch, since the episodes always use the grid below.
        binding.header.listingType.visibility = View.GONE
        // The toolbar's favorite item adds the podcast to the favorites, or removes it.
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = View.VISIBLE
        toolbar.inflateMenu(R.menu.cr_menu_podcast_detail)
        favoriteMenuItem = toolbar.menu.findItem(R.id.action_favorite).apply {
            setOnMenuItemClickListener(ListingMenuItemClickListener(this@PodcastDetailFragment, 2))
            // The favorite state is read once, when the view is built. Only the filled icon is set
            // here, so a podcast that is not a favorite keeps the icon from the menu resource.
            if (UserDataHelper.isFavorite(SortedUserDataRepository.getDaoSession(), podcast)) {
                setIcon(R.drawable.cr_grid_action_favorite_filled)
            }
        }

        val episodesAdapter = PodcastEpisodesAdapter(requireContext())
        episodesAdapter.fragmentRef = com.airbnb.lottie.network.c(this, 0)
        adapter = episodesAdapter
        m.v(this, PodcastDetailLazyProvider(this, 1))

        val lookup = PodcastSpanSizeLookup(this)
        spanSizeLookup = lookup
        m.v(this, PodcastDetailLazyProvider(this, 2))
        // The adapter sets the total span count from resources. The lookup set on the next line
        // then decides how many of those spans each position takes.
        val layoutManager = GridLayoutManager(requireContext(), episodesAdapter.getAdSpanCount(resources))
        layoutManager.spanSizeLookup = lookup
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = episodesAdapter

        // The observer is bound to viewLifecycleOwner, so it stops with the view, and a view made
        // again registers a fresh one. Each emission builds a new helper to apply the details.
        viewModel.details.observe(viewLifecycleOwner, Observer { androidx.datastore.core.PodcastsStateObserver(this, 13).invoke(it) })

        // The callbacks hold the fragment weakly.
        val reference = WeakReference(this)
        // A new connection is made for each view. onStart always runs after onViewCreated, so the
        // lateinit field is set before it is used.
        val connection = v(requireContext())
        connection.h_2 = PodcastDetailConnectionCallback(1, reference)
        connection.g(com.garlano.ituner.application.activities.MediaCallbackAdapter(reference, 7))
        mediaBrowserConnection = connection
    }

    override fun onStart() {
        super.onStart()
        // These calls are paired with the ones in onStop. The listener is therefore only
        // registered while the fragment is started, and never twice.
        mediaBrowserConnection.i()
        billing.addListener(billingListener)
    }

    override fun onStop() {
        super.onStop()
        // This mirrors onStart in the same order, so after a stop the screen no longer receives
        // premium changes.
        mediaBrowserConnection.l()
        billing.removeListener(billingListener)
    }
}
