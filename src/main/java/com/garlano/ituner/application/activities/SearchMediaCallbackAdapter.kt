package com.garlano.ituner.application.activities

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback
import com.tordato.countryradios.screens.search.SearchFragment
import com.criteo.publisher.logging.c
import com.criteo.publisher.util.p_2
import java.lang.ref.WeakReference

/**
 * MediaCallbackAdapter's search screen kind (10), moved here from ScreenMediaCallbackAdapter so the
 * search screen builds without the other screens. Forwards the session's metadata and playback
 * callbacks to the search screen; [target] is a [WeakReference] to it.
 */
class SearchMediaCallbackAdapter(
    val target: Any,
    val type: Int
) : ServiceConnectionCallback {

    override fun onMetadataChanged(compat: MediaMetadataCompat) {
        when (type) {
            10 -> {
                val fragment = (target as WeakReference<SearchFragment>).get()
                fragment?.let {
                    it.nowPlaying = c.h(compat)
                    SearchFragment.postDisplayState(it)
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        when (type) {
            10 -> {
                val fragment = (target as WeakReference<SearchFragment>).get()
                fragment?.let {
                    // As with metadata, this screen stores the flag and re-posts its display
                    // state.
                    it.isPlaying = p_2.m(state)
                    SearchFragment.postDisplayState(it)
                }
            }
        }
    }
}
