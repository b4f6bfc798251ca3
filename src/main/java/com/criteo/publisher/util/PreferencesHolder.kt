/*
 * Exposes two SharedPreferences instances, each built on first read by a PreferencesSupplier of
 * kind 0 or 1 and then cached.
 */
package com.criteo.publisher.util

import android.content.Context
import android.content.SharedPreferences

class PreferencesHolder(
        val context: Context,
) {

    val defaultPreferences: SharedPreferences by lazy(PreferencesSupplier(this, 0))

    val sdkPreferences: SharedPreferences by lazy(PreferencesSupplier(this, 1))
}
