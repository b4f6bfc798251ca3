/*
 * Holds one GDAOSession record, exposed to Java as a plain field, not a getter.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.GDAOSession

class SessionStat(@JvmField val record: GDAOSession)
