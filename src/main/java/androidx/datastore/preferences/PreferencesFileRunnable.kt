package androidx.datastore.preferences

import android.content.Context
import java.io.File

/**
 * Kind 0 of ActionRunnable (the preferences file of a data store delegate), moved here so
 * ActionRunnable builds without PreferenceDataStoreDelegate, its only caller.
 */
@Suppress("UNCHECKED_CAST")
class PreferencesFileRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val name = (argument as PreferenceDataStoreDelegate).name
            // Example: name "settings" gives filesDir/datastore/settings.preferences_pb.
            val fileName = "$name.preferences_pb"

            // Uses the application context so the path never depends on an activity's lifetime.
            File((target as Context).applicationContext.filesDir, "datastore/$fileName")
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
