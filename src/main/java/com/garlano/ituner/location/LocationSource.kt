package com.garlano.ituner.location

/**
 * Where a saved location came from: a device fix or the lookup of the network address.
 */
enum class LocationSource {
    GPS,
    NETWORK_IP
}
