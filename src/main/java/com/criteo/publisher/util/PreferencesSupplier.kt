/*
 * Creates the SharedPreferences for a PreferencesHolder. Kind 0 gives the context's default
 * preferences, and any other kind gives a private file under a fixed name.
 */
package com.criteo.publisher.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PreferencesSupplier(
        private val owner: PreferencesHolder,
        private val kind: Int
        ) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return when (kind) {
            0 -> PreferenceManager.getDefaultSharedPreferences(owner.context)
            else -> owner.context.getSharedPreferences("com.criteo.publisher.sdkSharedPreferences", Context.MODE_PRIVATE)
        }
    }
}
