package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession

/**
 * Typed reads of the settings table.
 */
object Setting {

    /**
     * The stored value, or defaultValue (null unless given) when the key is absent.
     */
    @JvmStatic
    fun getString(daoSession: DaoSession, key: String, defaultValue: String? = null): String? =
        Settings.get(daoSession, key) ?: defaultValue

    /**
     * The stored value as a number, or defaultValue when the key is absent or not a number.
     */
    @JvmStatic
    fun getLong(daoSession: DaoSession, key: String, defaultValue: Long): Long =
        Settings.get(daoSession, key)?.toLongOrNull() ?: defaultValue
}
