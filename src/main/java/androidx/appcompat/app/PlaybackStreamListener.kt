package androidx.appcompat.app

import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.StreamGroup
import com.garlano.mytuner.dataprovider.db.objects.StreamWrapper

/**
 * x's kind 19 (the playback presenter's stream selection listener), here so it builds without x's
 * screen cases: [c] the presenter, told when its playable's first stream is drawn ([B]) and when
 * the selector moves on to a stream group ([A]), for its playback statistics.
 */
class PlaybackStreamListener(@JvmField val c: Any) {

    /** The selector starts on [group]: its stream is the wrapper the statistics follow. */
    fun A(group: StreamGroup?) {
        val presenter = c as PlaybackPresenter
        val radio = presenter.currentPlayable as? Radio ?: return
        val entry = group?.streams?.peek() ?: return
        presenter.playbackCallbacks.reportWrapperBegin(StreamWrapper(radio.radioId, entry.entity.id, entry.url))
    }

    /** The first stream of the playable is drawn: its playback begins, from the source it was opened from. */
    fun B() {
        val presenter = c as PlaybackPresenter
        val playable = presenter.currentPlayable ?: return
        presenter.playbackCallbacks.reportPlayableBegin(playable, presenter.currentId)
    }
}
