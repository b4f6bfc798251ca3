/*
 * Holds one GDAORadioPlay record, exposed to Java as a plain field, not a getter.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.GDAORadioPlay

class RadioPlayStat(@JvmField val record: GDAORadioPlay)
