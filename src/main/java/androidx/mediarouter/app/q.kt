package androidx.mediarouter.app

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.garlano.ituner.media.service2.connection.ServiceConnectionCallback

/**
 * A media session callback that hands the session's metadata and playback state changes to a
 * screen's [callback]; a change to nothing (null) is not handed on.
 */
class q(private val callback: ServiceConnectionCallback) : MediaControllerCompat.Callback() {

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        if (metadata != null) callback.onMetadataChanged(metadata)
    }

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
        if (state != null) callback.onPlaybackStateChanged(state)
    }
}
