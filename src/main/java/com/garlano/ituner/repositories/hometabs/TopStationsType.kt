/*
 * Wraps a raw top-stations type string; AUTO is the one predefined value.
 */
package com.garlano.ituner.repositories.hometabs

data class TopStationsType(val rawValue: String) {

    companion object {
        val AUTO = TopStationsType("AUTO")
    }
}
