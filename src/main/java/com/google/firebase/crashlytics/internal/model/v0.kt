package com.google.firebase.crashlytics.internal.model

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOSession
import com.garlano.mytuner.dataprovider.db.objects.StatDates
import java.util.Date

/**
 * Shared helpers of the app. The session table: the start ([L]) and end ([K]) of a usage session,
 * kept for the next statistics upload, which pairs them by session id.
 */
object v0 {

    @JvmStatic
    fun L(daoSession: DaoSession, sessionId: String, startDate: Date) {
        daoSession.sessionDao.insert(GDAOSession(null, sessionId, true, StatDates.format(startDate)))
    }

    @JvmStatic
    fun K(daoSession: DaoSession, sessionId: String, endDate: Date) {
        daoSession.sessionDao.insert(GDAOSession(null, sessionId, false, StatDates.format(endDate)))
    }

    /** The HyBid app token read at start; blank when none is configured. */
    @JvmField
    var b_3: String = ""
}
