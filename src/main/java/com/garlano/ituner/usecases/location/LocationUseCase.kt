package com.garlano.ituner.usecases.location

import com.garlano.ituner.location.LocationHelper
import com.garlano.mytuner.dataprovider.db.objects.LocationData
import com.garlano.mytuner.dataprovider.db.objects.UserLocation

/**
 * The user's location as the lists and repositories read it: the saved one (a GPS fix first, else
 * the IP-based pair), or null while none is saved.
 */
object LocationUseCase {

    /** The use case itself, for the factories that name the default one. */
    val DEFAULT: LocationUseCase
        get() = this

    fun lastLocation(): LocationData? =
        LocationHelper.getLocation()?.let { LocationData(it.latitude, it.longitude) }

    fun currentLocation(): LocationData? = lastLocation()

    fun getLocation(): UserLocation? =
        LocationHelper.getLocation()?.let { UserLocation(it.latitude, it.longitude) }
}
