package com.garlano.ituner.media.player

/**
 * Where playback runs: on this device, or on a cast receiver.
 */
enum class PlaybackLocation {
    LOCAL,
    REMOTE
}
