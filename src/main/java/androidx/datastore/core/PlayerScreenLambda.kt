package androidx.datastore.core

import com.tordato.countryradios.common.miniplayer.MiniPlayerFragment
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import kotlin.jvm.internal.Lambda

/**
 * The kinds of [t] that redraw the mini player (8) and the player screen (12), moved here
 * unchanged so they build without [t]'s other screens; [classId] selects the behaviour and
 * [receiver] is the screen.
 */
class PlayerScreenLambda(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        when (this.classId) {
            8 -> {
                (this.receiver as MiniPlayerFragment).updateMiniPlayer()
                return Unit
            }
            else -> {
                val activity = this.receiver as SlidingPlayerActivity
                activity.refreshTitle()
                activity.refreshControls()
                activity.refreshMetadataViews()
                return Unit
            }
        }
    }
}
