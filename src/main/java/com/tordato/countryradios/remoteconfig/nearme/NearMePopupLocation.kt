package com.tordato.countryradios.remoteconfig.nearme

/**
 * Where the location popup of Near me is offered; code is the "popup_location" number of the
 * remote config.
 */
enum class NearMePopupLocation(val code: Int) {
    DO_NOT_SHOW(0),
    SHOW_AT_TAB_NEAR_ME(1),
    AFTER_PLAY(2)
}
