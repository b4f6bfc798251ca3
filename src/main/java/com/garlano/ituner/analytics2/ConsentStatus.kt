package com.garlano.ituner.analytics2

/**
 * Where the location permission was asked, if at all, for the grant and reject events.
 */
enum class ConsentStatus {
    NO_POPUP,
    POPUP_MAIN_ACTIVITY,
    POPUP_NEAR_ME,
    AFTER_PLAY
}
