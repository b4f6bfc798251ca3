/*
 * Saves each volume change straight into the volume entries table. The start time is formatted
 * through StatDates, as the other statistics rows are.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.VolumeEntry
import java.util.Date

object AppVolumeChange {

    /**
     * Stores one volume adjustment for the next statistics upload.
     */
    @JvmStatic
    fun reportEvent(daoSession: DaoSession, startDate: Date, startVolume: Float, endVolume: Float) {
        // The volumes are stored exactly as passed.
        daoSession.volumeEntryDao.insert(VolumeEntry(null, StatDates.format(startDate), startVolume, endVolume))
    }
}
