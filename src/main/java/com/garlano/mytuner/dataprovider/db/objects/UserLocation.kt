/*
 * A point in degrees, read by Radio's nearest-city and nearby-station queries.
 */
package com.garlano.mytuner.dataprovider.db.objects

data class UserLocation(val latitude: Double, val longitude: Double)
