package androidx.datastore.preferences

import com.tordato.countryradios.screens.buypremium.BuyPremiumFragment
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Kind 11 of ActionRunnable (dismisses the buy premium screen once), moved here so ActionRunnable
 * builds without that screen.
 */
@Suppress("UNCHECKED_CAST")
class BuyPremiumCloseRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Unit {

    override fun invoke(): Unit = when (kind) {
        11 -> {
            val isShowing = target as AtomicBoolean
            // getAndSet makes the dismiss happen at most once, even if this runs twice or from two
            // threads.
            if (isShowing.getAndSet(false)) {
                (argument as BuyPremiumFragment).dismiss()
            }
            Unit
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
