/*
 * Handles the first podcast deep-link result and then detaches itself. If a podcast was found, it
 * clears the pending request and result, switches the bottom navigation to the podcasts tab, and
 * opens that podcast. When the podcast is not yet a favorite, it shows a prompt offering to add
 * it, with yes and no labels. The confirm and cancel actions are handed over as lambdas.
 */
package com.tordato.countryradios.screens.main

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import com.garlano.player.playlist.parser.CommonUtils
import com.tordato.countryradios.OpenPodcastDirections
import com.tordato.radios.no.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class PodcastSelectionObserver(
    private val activity: MainActivity,
) : Observer<PodcastDeeplinkInfo?> {

    override fun onChanged(podcastState: PodcastDeeplinkInfo?) {
        with(activity) {
            // Only the first emitted value is handled
            viewModel.openPodcastState.removeObserver(this@PodcastSelectionObserver)

            // The observer is removed before this check, so a null state or a null podcast still
            // ends observation and does nothing else.
            val podcast = podcastState?.podcast ?: return
            val mainViewModel = viewModel
            // Assigning value sets both LiveData fields synchronously, which LiveData allows only
            // on the main thread.
            mainViewModel.podcastRequest.value = null
            mainViewModel.result.value = null

            (binding.bottomNavigation as BottomNavigationView).selectedItemId = R.id.tab_podcasts
            com.facebook.appevents.i.m(activity).navigate(OpenPodcastDirections(podcast))

            if (!podcastState.isFavorite) {
                val addMessage = getString(R.string.TRANS_FAVORITE_ADD_PROMPT, podcast.name)
                val confirmLabel = getString(R.string.TRANS_LOGOUT_CONFIRMATION_YES)
                val cancelLabel = getString(R.string.TRANS_LOGOUT_CONFIRMATION_NO)
                val root = binding.root
                // The prompt is attached to the binding's root view.
                CommonUtils.showPrompt(
                    root,
                    addMessage,
                    confirmLabel,
                    cancelLabel,
                    { androidx.datastore.preferences.b(17, activity, podcastState)() },
                    { MainActivityFactory.noOpAction2() },
                )
            }
        }
    }
}
