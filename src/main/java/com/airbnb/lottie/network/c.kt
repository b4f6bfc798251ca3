package com.airbnb.lottie.network

import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.metadataRefreshCoroutine
import kotlinx.coroutines.launch

/**
 * Holds one object for the code it is handed to, chosen by [b]: kind 0 carries the
 * PodcastDetailFragment to its episode rows, kind 2 the RecommendedFragment
 * whose row star toggles a favorite; the equalizer holder of ExoPlayerAdapter keeps the
 * adapter in [c_3] while an effect is attached, and the app-open show callback carries its
 * AppOpenWaterfall; kind 18 is the playback presenter's cast listener.
 */
class c(@JvmField var c_3: Any?, @JvmField val b: Int) {

    /**
     * Kind 18, the playback presenter's (the controller's cast listener): playback moved to the
     * cast device ([connected]) or back; the presenter's metadata is refreshed, and its position
     * published when playback goes on ([resume]).
     */
    fun B(connected: Boolean, resume: Boolean) {
        val presenter = c_3 as PlaybackPresenter
        presenter.launch(CoroutineDispatchers.dispatcher) { metadataRefreshCoroutine(this, presenter, connected, resume) }
    }
}
