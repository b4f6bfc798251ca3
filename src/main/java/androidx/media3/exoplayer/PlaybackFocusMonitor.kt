package androidx.media3.exoplayer

import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusManager
import com.garlano.ituner.media.service2.dependencies.audiofocus.AudioFocusState
import com.garlano.ituner.media.service2.dependencies.audiofocus.FocusLossType
import com.garlano.ituner.media.service2.focusGained
import com.garlano.ituner.media.service2.focusLost
import kotlinx.coroutines.launch

/**
 * b's role for the playback presenter (kind 5, the audio focus holder), here so it builds without
 * b's other roles: [f] the presenter, [d] the focus loss in effect (null while focus is held),
 * [c_3] whether playback was on when focus went (a gain then resumes it).
 */
class PlaybackFocusMonitor(@JvmField val f: PlaybackPresenter) : AudioFocusManager.OnFocusListener {

    @JvmField
    var c_3: Boolean = false

    @JvmField
    var d: AudioFocusState? = null

    /** A loss is handled on the player's dispatcher, as b's onFocusLost launches it. */
    override fun onFocusLost(type: FocusLossType) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("onFocusLost $type    before check")
        f.launch(CoroutineDispatchers.dispatcher) { focusLost(type, f, this@PlaybackFocusMonitor) }
    }

    override fun onFocusGained() {
        f.launch { focusGained(this@PlaybackFocusMonitor, f) }
    }

    /** The focus listener's name for a loss. */
    fun q(type: FocusLossType) = onFocusLost(type)
}
