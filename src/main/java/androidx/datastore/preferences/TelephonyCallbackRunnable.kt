package androidx.datastore.preferences

import android.telephony.CellLocation
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyDisplayInfo
import com.cyleren.sdk.data.telephony.TelephonyPhoneStateListener

/**
 * Kinds 22 to 26 of ActionRunnable (telephony callback values forwarded to the phone state
 * listener), moved here so ActionRunnable builds without that listener.
 */
@Suppress("UNCHECKED_CAST")
class TelephonyCallbackRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        22 -> {
            val listener = target as TelephonyPhoneStateListener
            // Kinds 22 to 26 forward one telephony callback value to the listener.
            listener.handleSignalStrength(argument as SignalStrength)
        }

        23 -> {
            val listener = target as TelephonyPhoneStateListener
            listener.handleCellLocation(argument as CellLocation)
        }

        24 -> {
            val listener = target as TelephonyPhoneStateListener
            listener.handleCellInfo(argument as List<*>)
        }

        25 -> {
            val listener = target as TelephonyPhoneStateListener
            listener.handleServiceState(argument as ServiceState)
        }

        26 -> {
            val listener = target as TelephonyPhoneStateListener
            listener.onDisplayInfoChanged(argument as TelephonyDisplayInfo)
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
