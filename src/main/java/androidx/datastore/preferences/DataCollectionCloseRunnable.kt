package androidx.datastore.preferences

import com.tordato.countryradios.screens.datacollection.DataCollectionWarningDialog
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kind 12 of ActionRunnable (dismisses the data collection warning once), moved here so
 * ActionRunnable builds without that dialog.
 */
@Suppress("UNCHECKED_CAST")
class DataCollectionCloseRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Unit {

    override fun invoke(): Unit = when (kind) {
        12 -> {
            val isShowing = target as AtomicBoolean
            // Same one-shot guard as kind 11, for the warning dialog.
            if (isShowing.getAndSet(false)) {
                (argument as DataCollectionWarningDialog).dismiss()
            }
            Unit
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
