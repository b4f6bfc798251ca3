/*
 * Carries many unrelated consent, UI and SDK follow-ups through one Runnable type: the constructor
 * stores a target and a mode, and run casts target to the type that mode expects and calls into
 * it. The shown callers post it to the main looper, which is where the view and view-model
 * branches get run.
 */
package com.garlano.coreprovider.consent

import android.text.Editable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.tordato.countryradios.screens.home.nearme.NearMeFragment
import com.tordato.countryradios.screens.home.tabitem.TabItemFragment
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.podcasts.PodcastLoadCoroutine
import com.tordato.countryradios.screens.preferences.PreferencesFragment
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import com.tordato.countryradios.screens.search.SearchFragment
import com.tordato.countryradios.screens.world.WorldPlayablesFragment
import com.tordato.countryradios.screens.world.WorldPlayablesLoadTask
import com.tordato.countryradios.screens.world.filterlist.FilterListLoadTask
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import com.tordato.radios.no.R
import com.garlano.ituner.ItunerApplication
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.cellrebel.sdk.workers.CollectDeviceInfoWorker
import com.cellrebel.sdk.workers.CollectGameWorker
import com.cellrebel.sdk.workers.CollectTraceRouteWorker
import com.cellrebel.sdk.youtube.player.YouTubePlayer
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one of several deferred actions on [target], selected by [mode]. Modes 3, 5 to 7, 11, 13,
 * 15 and 24 (the favorites and recents tabs, the main activity's start task and the SDKs' classes
 * outside the start) are [OtherDeferredAction]'s until they build.
 */
open class DeferredAction(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : Runnable {
    override fun run() {
        // A target of the wrong type for its mode throws ClassCastException; every mode not
        // listed, 3, 5 to 7, 11, 13, 15 and 24 included, reaches the last branch and needs a
        // YouTubePlayer.
        when (mode) {
            // Unlike ConsentRunnable, nothing here catches what onConsentUpdated throws.
            0 -> (target as ConsentCallback).onConsentUpdated()
            // Stores personalised ads as allowed, which also posts saveConsent's own main-thread
            // runnable.
            1 -> (target as ItunerApplication).adsConsent.saveConsent(true)
            // Modes 2, 4, 8 and 9 only hand the target to a static method of its SDK class.
            2 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            4 -> MessagingServiceImpl.c(target as AppLovinCommunicatorMessage)
            8 -> MaxNativeAdView.c(target as MaxNativeAdView)
            9 -> MaxAdPlacer.c(target as MaxAdPlacer)
            // Shows the playback error of the player screen or of the mini player (their bindings
            // both hold the error group) for a moment.
            10 -> {
                val binding = target as ViewBinding
                val groupPlayerError = binding.root.findViewById<Group>(R.id.group_player_error)
                // The binding's root must itself be a ConstraintLayout, or the cast throws before
                // anything is shown.
                val root = binding.root as ConstraintLayout
                com.facebook.appevents.ml.f.p(groupPlayerError, root, 3000L)
            }
            12 -> {
                val fragment = target as NearMeFragment
                // The location permission is read when this runs, not when the action was created.
                fragment.nearMeViewModel.applyFilter(fragment.hasCoarseLocationPermission())
            }
            // The home tab re-reads its list after a premium change.
            14 -> (target as TabItemFragment).viewModel.reload()
            // recreate rebuilds the activity through the normal lifecycle, so its views and state
            // are set up again.
            16 -> (target as SlidingPlayerActivity).recreate()
            17 -> (target as PodcastDetailFragment).viewModel.loadDetails()
            18 -> {
                val viewModel = (target as PodcastsFragment).viewModel
                // Launched in viewModelScope on its default main dispatcher, so the load is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch(block = PodcastLoadCoroutine(viewModel, null))
            }
            19 -> {
                val fragment = target as PreferencesFragment
                fragment.updatePreferenceContentBasedOnBilling()
                fragment.updatePreferenceContentBasedOnEqualizerAvailability()
            }
            20 -> (target as RegionDetailFragment).loadData()
            21 -> {
                val fragment = target as SearchFragment
                val text: Editable? = fragment.binding.searchInput.editText.text
                val query = text?.toString()
                // A null, empty or whitespace-only field, such as "  ", starts no search.
                if (!query.isNullOrBlank()) {
                    fragment.viewModel.search(query, true)
                }
            }
            22 -> {
                val viewModel = (target as WorldPlayablesFragment).worldViewModel
                // Runs on Dispatchers.Default, off the main thread, and is cancelled along with
                // the view model.
                viewModel.viewModelScope.launch(Dispatchers.Default, block = WorldPlayablesLoadTask(viewModel, null))
            }
            23 -> {
                val fragment = target as WorldPlayablesFilterListFragment
                val viewModel = fragment.viewModel
                // The genre and country ids are read from the fragment when this runs, then handed
                // with the view model to the load task.
                val continentId = fragment.genreId
                val countryId = fragment.countryId
                viewModel.viewModelScope.launch(Dispatchers.Default, block = FilterListLoadTask(viewModel, continentId, countryId, null))
            }
            25 -> {
                val worker = target as CollectDeviceInfoWorker
                // Exceptions from the call are dropped, so this action cannot fail here.
                try {
                    worker.k.countDown()
                } catch (e: Exception) {
                }
            }
            26 -> {
                val worker = target as CollectGameWorker
                // Both exceptions and OutOfMemoryError are dropped.
                try {
                    worker.s.countDown()
                } catch (e: OutOfMemoryError) {
                } catch (e: Exception) {
                }
            }
            27 -> {
                val worker = target as CollectTraceRouteWorker
                // Exceptions are dropped, as in mode 25.
                try {
                    worker.t.countDown()
                } catch (e: Exception) {
                }
            }
            28 -> {
                val latch = target as CountDownLatch
                try {
                    // Counts the latch down by one; at zero, threads blocked in await are
                    // released, and further calls do nothing.
                    latch.countDown()
                } catch (e: OutOfMemoryError) {
                } catch (e: Exception) {
                }
            }
            else -> (target as YouTubePlayer).e()
        }
    }
}
