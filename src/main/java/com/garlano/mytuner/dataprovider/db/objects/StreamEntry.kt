package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.GDAOStream

/**
 * One stream of a radio, as the stream table holds it.
 */
class StreamEntry(@JvmField val entity: GDAOStream) {
    val url: String?
        get() = entity.url
}
