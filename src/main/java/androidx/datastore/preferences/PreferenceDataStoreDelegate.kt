package androidx.datastore.preferences

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.MigrationInitializer
import androidx.datastore.core.SingleProcessDataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFileProducer
import androidx.datastore.preferences.core.PreferencesSerializer
import com.google.firebase.perf.logging.MultiServiceHelper

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope

/**
 * A lazy property delegate for a preferences [PreferenceDataStore] attached to a [Context] receiver.
 *
 * The receiver type [Context] is used to get the application context.
 *
 * It is responsible for creating a [SingleProcessDataStore] instance during the first call to
 * [getValue] and wrapping it in a [PreferenceDataStore].
 *
 * @param name The name of the preferences. This determines the file name.
 * @param corruptionHandler The corruption handler to be used by the data store.
 * @param produceMigrations Produces the migrations to be used by the data store.
 * @param scope The scope for the data store.
 */
@Suppress("UNCHECKED_CAST")
class PreferenceDataStoreDelegate(
    val name: String,
    val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope,
) : ReadOnlyProperty<Context, PreferenceDataStore> {

    /**
     * Volatile so a read outside the lock sees a fully constructed store.
     */
    @Volatile
    var INSTANCE: PreferenceDataStore? = null

    val lock = Any()

    // Double-checked locking so the store is created only once per delegate.
    override fun getValue(thisRef: Context, property: KProperty<*>): PreferenceDataStore =
        INSTANCE ?: synchronized(lock) {
            // Checked again under the lock, because another thread may have created the store
            // while this one waited.
            if (INSTANCE == null) {
                // Keeps only the application context, so the store never holds on to an activity.
                val applicationContext = thisRef.applicationContext
                // Migrations are produced once, when the store is first created.
                val dataMigrations = produceMigrations(applicationContext)
                // The file is resolved by kind 0 of ActionRunnable; a null corruptionHandler falls
                // back to MultiServiceHelper(2).
                INSTANCE = PreferenceDataStore(
                    SingleProcessDataStore(
                        PreferencesFileProducer(PreferencesFileRunnable(0, applicationContext, this), 0),
                        PreferencesSerializer,
                        listOf(MigrationInitializer(dataMigrations, null)),
                        corruptionHandler ?: MultiServiceHelper(2),
                        scope,
                    ),
                )
            }
            INSTANCE!!
        }
}
