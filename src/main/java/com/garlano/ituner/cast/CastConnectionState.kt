package com.garlano.ituner.cast

/** The Cast session's connection, as the playback controller follows it. */
enum class CastConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
}
