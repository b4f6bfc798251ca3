package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOSettings

/**
 * The settings table: one text value per key ("setting_key.server_timestamp" and the like).
 */
object Settings {

    @JvmStatic
    fun get(daoSession: DaoSession, key: String): String? = daoSession.settingsDao.load(key)?.value

    @JvmStatic
    fun set(daoSession: DaoSession, key: String, value: String?) {
        daoSession.settingsDao.insertOrReplace(GDAOSettings(key, value))
    }
}
