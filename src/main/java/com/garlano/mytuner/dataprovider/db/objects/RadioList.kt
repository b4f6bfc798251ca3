package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadio
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioList
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDao
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetail
import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioListDetailDao
import org.greenrobot.greendao.query.Join

/**
 * A list of stations (a region of the country), shown by rank.
 */
class RadioList(@JvmField val entity: GDAORadioList) {

    val id: Long
        get() = entity.id

    val name: String?
        get() = entity.name

    companion object {

        /**
         * The radio lists that hold at least one visible radio, by rank.
         */
        @JvmStatic
        fun getAllWithRadios(daoSession: DaoSession): List<RadioList> {
            val builder = daoSession.radioListDao.queryBuilder()
                .orderAsc(GDAORadioListDao.Properties.Rank)
            builder.distinct()
            val detail = builder.join(GDAORadioListDao.Properties.Id, GDAORadioListDetail::class.java, GDAORadioListDetailDao.Properties.Radio_list)
            // join() types its source join as ending at this builder's entity; a join ending at
            // another entity is passed as such.
            @Suppress("UNCHECKED_CAST")
            builder.join(detail as Join<*, GDAORadioList>, GDAORadioListDetailDao.Properties.Radio, GDAORadio::class.java, GDAORadioDao.Properties.Id)
                .where(GDAORadioDao.Properties.Hidden.eq(false))
            return builder.list().map { RadioList(it) }
        }

        /**
         * Whether the stations come by region: true when there is more than one radio list.
         */
        @JvmStatic
        fun hasStates(daoSession: DaoSession): Boolean = daoSession.radioListDao.count() > 1
    }
}
