package io.cyvonex.geolocation.data.db

import android.content.Context

/** The boolean stored in the default preferences under the key's string, or the default. */
fun readBooleanPreference(context: Context, key: Int, defaultValue: Boolean): Boolean =
    JavaClassMapper.getBoolean(context, key, defaultValue)
