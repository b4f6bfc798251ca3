/*
 * Holds one GDAOSongPlay record, exposed to Java as a plain field, not a getter.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.GDAOSongPlay

class SongPlayStat(@JvmField val record: GDAOSongPlay)
