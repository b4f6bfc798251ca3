package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.GDAOGenre
import org.greenrobot.greendao.query.Query

class Genre(@JvmField val entity: GDAOGenre) {

    companion object {
        /**
         * The genres query, built once and run again with new parameters.
         */
        @JvmField
        var genresQuery: Query<GDAOGenre>? = null
    }
}
