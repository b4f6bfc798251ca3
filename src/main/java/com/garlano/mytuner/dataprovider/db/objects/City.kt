/*
 * Wraps one stored city row, exposed as a public field.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.GDAOCity

class City(@JvmField val entity: GDAOCity)
