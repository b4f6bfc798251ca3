@file:JvmName("d")
@file:JvmMultifileClass

package com.google.common.util.concurrent

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.objects.VolumeRecord

// d.k, moved here from d.kt (same facade class d) so that RadioApi's statistics upload builds while
// the rest of d.kt waits on its missing classes.
fun DaoSession.k(): ArrayList<HashMap<String, Any?>>? {
    // An empty table yields null, not an empty list. Each map holds start_date, start_volume and
    // end_volume, and the id is dropped.
    return this.volumeEntryDao.loadAll()
        .map {
            VolumeRecord(it.id, it.start_date, it.start_volume, it.end_volume)
        }
        .takeIf { it.isNotEmpty() }
        ?.map { volumeRecord ->
            val map = hashMapOf<String, Any?>("start_date" to volumeRecord.startDate)
            map["start_volume"] = volumeRecord.startVolume
            map["end_volume"] = volumeRecord.endVolume
            map
        }
        ?.toCollection(ArrayList())
}
