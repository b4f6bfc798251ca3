package com.garlano.ituner.media.service2.dependencies.unavailable

/** Log tag of the unavailable-station notice sound. */
object UnavailableLog {
    const val TAG = "UnavailableSound"
}
