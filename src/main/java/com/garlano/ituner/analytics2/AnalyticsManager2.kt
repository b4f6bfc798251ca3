/*
 * Declares the analytics contract the app reports through. It covers navigation clicks, playback
 * outcomes, ad and consent events, first-session behaviour and location-permission results, plus
 * setters for user-level values such as lifetime value and GDPR state. The nested enums and sealed
 * interface are the typed arguments these calls take.
 */
package com.garlano.ituner.analytics2

interface AnalyticsManager2 {

    fun setCurrentLocationPermission(currentLocationPermission: String?)

    fun setCurrentListingType(currentListingType: Boolean)

    fun setUserLtv(value: Long)
    /**
     * Takes the user's consent outcome as one of the fixed GdprUserState values rather than a
     * free-form flag.
     */
    fun setGdprAllowPersonalizedAds(state: GdprUserState)


    /* Stats */
    fun clickedHome()
    fun clickedNationals()
    fun clickedRegionals()
    fun clickedSettings()
    fun clickedBatteryPreference()
    fun clickedPodcasts()

    fun stationPlayed(stationId: Long)
    fun radioPlayStartSuccess()
    /**
     * Takes the radio id and a classic-radio flag so failed starts can be grouped by station and
     * kind; successful starts carry no arguments.
     */
    fun radioPlayStartFailed(radioId: Long, isClassicRadio: Boolean)
    fun podcastPlayStartSuccess()
    /**
     * Has the same parameters as radioPlayStartFailed, including radioId, even though it reports a
     * podcast.
     */
    fun podcastPlayStartFailed(radioId: Long, isClassicRadio: Boolean)
    fun openedPlayerDetail()

    fun addedToFavorites()

    fun clickedFavorites()
    fun clickedStations()

    fun usedAlarm()
    fun usedSearch()
    fun clickedListingGrid()
    fun clickedListingList()

    fun changedClockModeSetting(isOn: Boolean)

    fun clickedRegionList()
    fun viewedRegionList()
    fun viewedRegionDetail()

    /**
     * Receives the tab title as a CharSequence, so a caller can pass a label's text directly
     * without converting it to String.
     */
    fun clickedHomeTab(homeTab: CharSequence)

    fun cmpChoseUnknown()
    fun cmpChosePersonalizedAds()
    fun cmpChoseNonPersonalizedAds()
    fun cmpChoseLimitedAds()
    fun cmpPopupDisplayed()
    fun cmpPopupRepeatedDisplayed()
    fun cmpPopupRepeatedAccepted()
    fun cmpPopupRepeatedRejected()

    fun adsSawInterstitial()
    fun adsShowInterstitialFailed()

    fun fetchedRemoteConfigParams()

    fun testingShowGridTitles()

    fun listenedOver5Hours()
    fun listenedOver10Hours()

    fun setFirstSessionVersionName(value: String)

    fun setFirstSessionTimestamp(value: Long)

    /**
     * Accepts any FirstSessionClicks value. Object cases identify a screen, and data-class cases
     * add the tab title or the list position of the clicked item.
     */
    fun firstSessionAnyClick(click: FirstSessionClicks)
    fun firstSessionFirstClickInLegacyStations()
    fun firstSessionFirstClickInTopStations()
    fun firstSessionFirstClickInPodcasts()
    fun firstSessionFirstClickInRegions()
    fun firstSessionFirstClickSearch()
    fun firstSessionFirstClickInCustomTab()

    fun permissionLocationGranted(branch: LocationPermissionTestBranch)
    fun permissionLocationRejected(branch: LocationPermissionTestBranch)

    /* Suggestions */
    fun showSuggestionsNotification()
    /**
     * The position is the tapped item's index within the suggestions notification.
     */
    fun clickedSuggestionsNotificationPlayable(position: Int)

    fun clickedSuggestionsNotificationListen()


    /**
     * Possible consent states; OUTSIDE_GDPR is kept separate from CONSENTED and REJECTED.
     */
    enum class GdprUserState {
        UNKNOWN,
        OUTSIDE_GDPR,
        CONSENTED,
        REJECTED
    }

    /**
     * Names the test branch that decided when the location permission popup was shown, so grant
     * and reject events can be compared per branch.
     */
    enum class LocationPermissionTestBranch {
        NO_POPUP,
        POPUP_AT_MAIN_ACTIVITY,
        POPUP_INSIDE_NEAR_ME,
        AFTER_PLAY
    }

    /**
     * A sealed hierarchy, so a when over it can cover every case without an else branch.
     */
    sealed interface FirstSessionClicks {
        object HomeOrNationals: FirstSessionClicks
        object StationsList: FirstSessionClicks // legacy stations
        object Podcasts: FirstSessionClicks
        object Search: FirstSessionClicks
        object RegionList: FirstSessionClicks
        object RegionListDetail: FirstSessionClicks
        object Favorites: FirstSessionClicks
        object Preferences: FirstSessionClicks
        /**
         * Data classes compare by value, so two HomeTab clicks with the same title are equal.
         */
        data class HomeTab(val title: String) : FirstSessionClicks
        data class RadioItem(val position: Int) : FirstSessionClicks
        data class PodcastItem(val position: Int) : FirstSessionClicks
    }
}
