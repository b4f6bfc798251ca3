package androidx.datastore.preferences

import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.RandomStationPicker
import com.garlano.mytuner.dataprovider.db.objects.Radio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Kind 5 of ActionRunnable (plays the suggested radio if it is still the current playable), moved
 * here so ActionRunnable builds without the playback presenter.
 */
@Suppress("UNCHECKED_CAST")
class SuggestedRadioRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        5 -> {
            val presenter = target as PlaybackPresenter
            val currentPlayable = presenter.currentPlayable
            val radio = argument as Radio
            // Only replaces playback if the suggested radio is still the current playable.
            if (currentPlayable == radio) {
                presenter.launch { RandomStationPicker(presenter, radio).pick() }
            } else {
                Timber.Forest.w("User already selected another playable, ignoring suggested radio")
            }
            // Returns Unit rather than the launched Job.
            Unit
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
