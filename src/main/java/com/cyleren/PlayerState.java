/*
 * Player lifecycle states covering preparation, playback, buffering, seeking, errors and
 * interruptions.
 */
package com.cyleren;

public enum PlayerState {
    GETTING_INFORMATION,
    PLAYER_PREPARING,
    PLAYER_READY,
    FINISHED,
    STARTED,
    PAUSED,
    STOPPED,
    START_BUFFERING,
    STOP_BUFFERING,
    SEEK_START,
    SEEK_END,
    ERROR,
    CANCELLED,
    INTENTIONAL_INTERRUPTED,
    UNKNOWN,
    CUSTOM
}
