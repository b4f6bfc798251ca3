/*
 * Receives each TrackMetadata the playback presenter's subscription emits and, only while the
 * presenter's acceptMetadata flag is set, stores it as the current metadata, reports it, logs it
 * to Crashlytics and launches collectStateTask with its session form. While the flag is clear the
 * metadata is dropped and nothing changes.
 */
package androidx.datastore.core

import com.garlano.ituner.media.service2.collectStateTask
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.ituner.media.service2.session.SessionMetadata
import kotlinx.coroutines.launch

/**
 * t's case for the playback presenter (classId 6), moved here unchanged so it builds without t's
 * other cases: takes each track metadata the presenter's subscription emits.
 */
class PlaybackMetadataConsumer(@JvmField val receiver: Any?) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        val metadata = p as TrackMetadata
        val presenter = this.receiver as PlaybackPresenter
        val acceptMetadata = presenter.acceptMetadata
        if (acceptMetadata.get()) {
            presenter.currentMetadata = metadata
            val artist = metadata.artist
            val song = metadata.song
            // The wrapper counts as having metadata only when both artist and song are non-empty;
            // metadata with one of them empty is still stored, reported and sent on.
            if (artist.length != 0 && song.length != 0) {
                presenter.playbackCallbacks.reportWrapperHasMetadata()
            }
            presenter.reportMetadataEvent(metadata, false)
            val sessionMetadata = SessionMetadata(artist, song, metadata.albumCoverUrl, metadata.rawMetadata)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("sendMetadataToView()   playable=" + presenter.currentPlayable?.getMediaID() + "  accept=" + acceptMetadata.get() + "  metadata=(source=" + metadata.source + ", artist=" + artist + ", song=" + song + ")")
            val inUserData = presenter.isInUserData(presenter.currentPlayable)
            // inUserData is computed on the calling thread before the launch; the collection then
            // runs as a coroutine on the shared dispatcher, so this call returns before it
            // finishes.
            presenter.launch(CoroutineDispatchers.dispatcher) { collectStateTask(this, presenter, inUserData, sessionMetadata) }
        }
        return Unit
    }
}
