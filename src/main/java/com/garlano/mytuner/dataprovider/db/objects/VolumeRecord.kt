/*
 * An immutable value with nullable fields; the data class supplies equality and copy.
 */
package com.garlano.mytuner.dataprovider.db.objects

data class VolumeRecord(val id: Long?, val startDate: String?, val startVolume: Float?, val endVolume: Float?)
