/*
 * Supplies an empty migration list for any context, matching the producer type the preferences
 * data store delegate takes.
 */
package androidx.datastore.preferences

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

/**
 * Supplies no migrations for any context.
 */
object EmptyMigrationsProducer :
    (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> = emptyList()
}
