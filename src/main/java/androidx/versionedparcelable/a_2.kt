package androidx.versionedparcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garlano.ituner.ItunerApplication
import com.tordato.radios.no.R

/**
 * Shared app helpers: the running application, and the way to the settings screen that the
 * headers' settings buttons navigate to.
 */
object a_2 {
    /** The running application (set in its onCreate). */
    @JvmStatic
    fun j(): ItunerApplication = ItunerApplication.instance

    /** Directions to the preferences destination. */
    @JvmStatic
    fun b(): NavDirections = ActionOnlyNavDirections(R.id.tab_preferences)
}
