/*
 * Holds a coordinate pair; equal coordinates make equal instances.
 */
package com.garlano.mytuner.dataprovider.db.objects

data class LocationData(val latitude: Double, val longitude: Double)
