package com.facebook.appevents

import com.garlano.ituner.analytics2.ConsentStatus
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupLocation
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupRemoteConfig

/**
 * The near-me location popup's rules (the near-me screen's calls g.s and g.r; g is the Facebook
 * SDK's own class): the analytics branch of a popup location, and whether the popup is due.
 */
object NearMePopupRules {
    /** The analytics branch the user is in for the remote config's popup location. */
    @JvmStatic
    fun s(location: NearMePopupLocation): ConsentStatus = when (location) {
        NearMePopupLocation.DO_NOT_SHOW -> ConsentStatus.NO_POPUP
        NearMePopupLocation.SHOW_AT_TAB_NEAR_ME -> ConsentStatus.POPUP_NEAR_ME
        NearMePopupLocation.AFTER_PLAY -> ConsentStatus.AFTER_PLAY
    }

    /**
     * True when the remote config places the popup at [location] and the session count has reached
     * its showAtSession (popups are shown from a given session on).
     */
    @JvmStatic
    fun r(settings: NearMePopupRemoteConfig, location: NearMePopupLocation, sessionCounter: Int): Boolean =
        settings.popupLocation == location && sessionCounter >= settings.showAtSession
}
