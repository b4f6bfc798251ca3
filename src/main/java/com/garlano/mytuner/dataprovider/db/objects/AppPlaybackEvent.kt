/*
 * Both public methods go through report, which inserts one radio-play row through the given
 * session. The row holds the wrapper's radio, stream and metadata flag, its start and play times,
 * the time of the report, and the source.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioPlay
import java.util.Date

/**
 * Stores how a radio stream played, for the next statistics upload.
 */
object AppPlaybackEvent {

    @JvmStatic
    fun reportStreamSuccess(wrapper: StreamWrapper, daoSession: DaoSession, source: String) {
        // Successful plays store no error text.
        report(wrapper, daoSession, true, null, source)
    }

    /**
     * The error description names the station's title after the message.
     */
    @JvmStatic
    fun reportStreamError(wrapper: StreamWrapper, daoSession: DaoSession, message: String, title: String?, source: String) {
        // A message "timeout" with title "Radio X" stores "timeout (Radio X)"; a null title stores
        // the message alone.
        report(wrapper, daoSession, false, if (title == null) message else "$message ($title)", source)
    }

    /**
     * The end time is taken as the moment this runs, between the wrapper's start and play dates.
     */
    private fun report(wrapper: StreamWrapper, daoSession: DaoSession, success: Boolean, error: String?, source: String) {
        daoSession.radioPlayDao.insert(
            GDAORadioPlay(
                null, wrapper.radioId, wrapper.streamId, success,
                StatDates.format(wrapper.startDate), StatDates.format(Date()), StatDates.format(wrapper.playDate),
                error, wrapper.hasMetadata, source,
            )
        )
    }
}
