package androidx.appcompat.app

import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.PlayerErrorReporter
import kotlinx.coroutines.launch

/**
 * Carries one owner object to the code it is handed to; [b] says what the owner is:
 * 12 the AppOpenWaterfall whose load callback moves it on, 13 the application starting the billing
 * connection, 14 the playback presenter, 15 the ReorderFavoritesFragment whose rows read it as [host], 16 the RecentsFragment whose row star
 * toggles a favorite.
 */
class Q(@JvmField val c: Any, @JvmField val b: Int) {

    /** The owner, as the reorder rows name it. */
    val host: Any
        get() = c

    /**
     * Kind 14: a player's error ([type], [code]) reaches the playback presenter, which logs it
     * with the player's [tag] ("LOCAL" or "REMOTE") and moves on to the next stream.
     */
    fun s(type: Int, code: Int, tag: String) {
        val presenter = c as PlaybackPresenter
        presenter.launch { PlayerErrorReporter(presenter, tag, type, code).reportError() }
    }
}
