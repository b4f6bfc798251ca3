package com.garlano.ituner.media.service2.state

/**
 * Why the media service is in its reported state; NONE unless playback failed.
 */
enum class StateReason {
    NONE,
    NETWORK_UNREACHABLE,
    PLAYABLE_LOAD_ERROR,
    PLAYABLE_UNAVAIALBLE,
    GEOLOCATION_INVALID
}
