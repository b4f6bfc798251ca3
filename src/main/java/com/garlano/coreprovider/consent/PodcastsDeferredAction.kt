package com.garlano.coreprovider.consent

import androidx.lifecycle.viewModelScope
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment
import com.tordato.countryradios.screens.podcasts.PodcastsFragment
import com.tordato.countryradios.screens.podcasts.PodcastLoadCoroutine
import kotlinx.coroutines.H

/**
 * The podcasts screens' modes of [DeferredAction] (17: a podcast's episodes, 18: the podcasts tab),
 * moved here unchanged from [OtherDeferredAction] so those screens build without the other
 * screens; the other modes stay [DeferredAction]'s.
 */
class PodcastsDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    override fun run() {
        when (mode) {
            17 -> (target as PodcastDetailFragment).viewModel.loadDetails()
            18 -> {
                val viewModel = (target as PodcastsFragment).viewModel
                // Runs in viewModelScope, so loading stops once the view model is cleared.
                H.z(viewModel.viewModelScope, null, null, PodcastLoadCoroutine(viewModel, null), 3)
            }
            else -> super.run()
        }
    }
}
