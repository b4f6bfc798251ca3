package androidx.datastore.preferences

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.tordato.countryradios.fragments.SearchResultsFullFragment

/**
 * Kind 10 of ActionRunnable (loads the full search results or pops back), moved here so
 * ActionRunnable builds without the search results screen.
 */
@Suppress("UNCHECKED_CAST")
class SearchResultsRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        10 -> {
            val savedState = target as Bundle?
            val fragment = argument as SearchResultsFullFragment

            // A restored state pops back instead of loading results again.
            if (savedState != null) {
                fragment.findNavController().popBackStack()
            } else {
                SearchResultsFullFragment.initialize(fragment)
            }
            Unit
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
