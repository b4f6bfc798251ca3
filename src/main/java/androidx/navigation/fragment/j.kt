package androidx.navigation.fragment

import androidx.lifecycle.Observer

/**
 * A LiveData observer that hands each value to [block]; [kind] names the screen it serves.
 */
class j(private val kind: Int, private val block: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The home tab's list: its UiState goes to androidx.lifecycle.j0 kind 7.
            12 -> block(value)
            // The world lists by country (24) and by genre (25): their UiState goes to the screen's
            // observer.
            24, 25 -> block(value)
            // The buy premium screen's price: its UiState goes to BuyPremiumStateObserver case 9.
            4 -> block(value)
            // The mini player's current station: it redraws (PlayerScreenLambda kind 8).
            2 -> block(value)
            // The near-me list: its NearMeState goes to NearMeStateObserver case 11.
            10 -> block(value)
        }
    }
}
