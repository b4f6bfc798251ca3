package com.garlano.ituner.media.service2.state

/**
 * What the media service reports about playback of the current item.
 */
enum class PlaybackState {
    IDLE,
    CONNECTING,
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR
}
