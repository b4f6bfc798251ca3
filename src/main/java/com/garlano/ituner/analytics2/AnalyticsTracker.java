/*
 * Turns app actions into named analytics events and hands them to ViewFinder together with the
 * sink list given at construction. Most methods call ViewFinder.logEvent with an optional Bundle
 * of parameters, and setUserLtv uses ViewFinder.logValue instead. Event names come from fixed
 * prefixes plus an enum constant, a clamped position or a tab label. Methods with nothing to add
 * pass null in place of the Bundle. The tracker keeps no state but the sink list, so its methods
 * can be called in any order, and bucketLabel is a separate static helper.
 */
package com.garlano.ituner.analytics2;

import java.util.List;

import com.garlano.player.playlist.parser.ViewFinder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class AnalyticsTracker {

    /**
     * Passed unchanged to every ViewFinder call; the tracker itself never reads or modifies it.
     */
    public final List sinks;

    public AnalyticsTracker(List sinks) {
        this.sinks = sinks;
    }

    /**
     * Buckets the fractional part of a value into quarter ranges, e.g. "3.25 to 3.49".
     */
    public static String bucketLabel(float v) {
        // The remainder keeps the sign of v, so abs is needed for negative input: for -2.6f the
        // remainder is about -0.6 and frac is about 0.6.
        float frac = Math.abs(v % 1f);
        // Subtracting the remainder truncates toward zero: 3.3f gives 3 and -2.6f gives -2, so a
        // negative input yields a label such as "-2.50 to -2.74".
        int whole = (int) (v - v % 1f);

        // Each branch covers one quarter of [0, 1); for 3.3f, frac is about 0.3, giving "3.25 to
        // 3.49". NaN and infinite values have a NaN remainder, so they fail every test and fall
        // through to String.valueOf, e.g. "Infinity".
        return    frac >= 0f && frac < .25f ? whole + ".00 to " + whole + ".24"
                : frac >= .25f && frac < .5f ? whole + ".25 to " + whole + ".49"
                : frac >= .5f && frac < .75f ? whole + ".50 to " + whole + ".74"
                : frac >= .75f ? whole + ".75 to " + whole + ".99" : String.valueOf(v);
    }

    //Permissions

    public final void trackLocationGranted(ConsentStatus status) {
        String paramKey = "LOCATION_GRANTED_";
        // A null status throws NullPointerException at the switch, and any constant not listed
        // reaches the default branch and throws, so a new ConsentStatus value must be added here
        // and in trackLocationRejected. For AFTER_PLAY the event is "LOCATION_GRANTED_AFTER_PLAY".
        switch (status) {
            case NO_POPUP:
                paramKey += "NO_POPUP";
                break;
            case POPUP_MAIN_ACTIVITY:
                paramKey += "POPUP_MAIN_ACTIVITY";
                break;
            case POPUP_NEAR_ME:
                paramKey += "POPUP_NEAR_ME";
                break;
            case AFTER_PLAY:
                paramKey += "AFTER_PLAY";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        ViewFinder.logEvent(null, paramKey, sinks);
    }

    public final void trackLocationRejected(ConsentStatus status) {
        String paramKey = "LOCATION_REJECTED_";
        switch (status) {
            case NO_POPUP:
                paramKey += "NO_POPUP";
                break;
            case POPUP_MAIN_ACTIVITY:
                paramKey += "POPUP_MAIN_ACTIVITY";
                break;
            case POPUP_NEAR_ME:
                paramKey += "POPUP_NEAR_ME";
                break;
            case AFTER_PLAY:
                paramKey += "AFTER_PLAY";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        ViewFinder.logEvent(null, paramKey, sinks);
    }

    //Notifications suggestions
    public final void trackSuggestionNotificationPlay(int position) {
        timber.log.Timber.d("clickedSuggestionsNotificationPlayable()");

        // only positions 1 to 4 are tracked, anything else maps to 0
        if(position < 1 || position >= 5)
            position = 0;

        // With the clamp above, position 3 gives "NOTIF_SUGGESTED_PLAY_3", while 0, 5 or -1 all
        // give "NOTIF_SUGGESTED_PLAY_0".
        String paramKey = "NOTIF_SUGGESTED_PLAY_" + position;

        ViewFinder.logEvent(null, paramKey, sinks);
    }

    public final void clickedSuggestionsNotificationListen() {
        timber.log.Timber.d("clickedSuggestionsNotificationListen()");

        ViewFinder.logEvent(null, "NOTIF_SUGGESTED_LISTEN", sinks);
    }

    //Podcast play failures
    public final void trackPodcastPlayFailed(boolean hasInternet) {
        timber.log.Timber.d("podcastPlayStartFailed()");

        // The boolean is sent as the string "true" or "false" under HAS_INTERNET, not as a boolean
        // Bundle value.
        ViewFinder.logEvent(
            androidx.core.os.BundleKt.bundleOf(
                new Pair("HAS_INTERNET", String.valueOf(hasInternet))
        ), "V3_PODCAST_PLAY_FAILED", sinks);
    }

    //Radio play failures
    public final void trackRadioPlayFailed(boolean hasInternet) {
        timber.log.Timber.d("radioPlayStartFailed()");

        ViewFinder.logEvent(
            androidx.core.os.BundleKt.bundleOf(
                new Pair("HAS_INTERNET", String.valueOf(hasInternet))
        ), "V3_RADIO_PLAY_FAILED", sinks);
    }

    //First session funnel
    public final void trackFirstSessionClick(TabItem tabItem) {
        timber.log.Timber.d("firstSessionAnyClick: " + tabItem);

        String clickName = "";

        // Singletons are matched by equals first, then the remaining kinds by instanceof. A null
        // tabItem throws NullPointerException here, and any other TabItem type throws
        // NoWhenBranchMatchedException before any event is logged.
        if (tabItem.equals(HomeOrNationals.INSTANCE))clickName = "Home or Nationals";

        else if (tabItem.equals(WorldTab.INSTANCE))clickName = "World tab";
        else if (tabItem.equals(Search.INSTANCE))clickName = "Search";
        else if (tabItem.equals(Favorites.INSTANCE))clickName = "Favorites";
        else if (tabItem.equals(Preferences.INSTANCE))clickName = "Preferences";
        else if (tabItem.equals(Podcasts.INSTANCE))clickName = "Podcasts";

        else if (tabItem.equals(WorldByGenre.INSTANCE))clickName = "World by Genre";
        else if (tabItem.equals(WorldByCountry.INSTANCE))clickName = "World by Country";

        else if (tabItem.equals(RegionList.INSTANCE))clickName = "Region List";
        else if (tabItem.equals(RegionListDetail.INSTANCE))clickName = "Region List Detail";

        else if(tabItem instanceof HomeTab)
            clickName = "Home tab: " + ((HomeTab) tabItem).getTitle();

        else if (tabItem instanceof RadioItem)clickName = "Radio play item";
        else if (tabItem instanceof PodcastItem)clickName = "Podcast play item";
        else throw new NoWhenBranchMatchedException();

        //Pass the playable position
        Integer playablePosition = null;

        if (tabItem instanceof PodcastItem) {
            playablePosition = ((PodcastItem) tabItem).position;
        } else if (tabItem instanceof RadioItem) {
            playablePosition = ((RadioItem) tabItem).position;
        }

        // Only radio and podcast items carry a position. They log FIRST_SESSION_PLAY with the
        // Integer position before the FIRST_SESSION_CLICK event that every matched item logs.
        if(playablePosition != null) {
            timber.log.Timber.d("firstSession play position: " + playablePosition);

            ViewFinder.logEvent(
                androidx.core.os.BundleKt.bundleOf(
                    new Pair("FIRST_SESSION_PLAY_POSITION", playablePosition)
            ), "FIRST_SESSION_PLAY", sinks);
        }

        ViewFinder.logEvent(
            androidx.core.os.BundleKt.bundleOf(
                new Pair("FIRST_SESSION_CLICK_WHERE", clickName)
        ), "FIRST_SESSION_CLICK", sinks);
    }

    //Ads
    public final void setUserLtv(long ltvMicros) {
        // The summed revenue of the shown ads, in micros, as a user property.
        ViewFinder.logValue("USER_LTV", String.valueOf(ltvMicros), sinks);
    }

    public final void beganShowingAutoCloseInterstitial() {
        ViewFinder.logEvent(null, "INTERSTITIAL_AUTO_CLOSE_BEGAN", sinks);
    }

    public final void autoClosedInterstitial() {
        ViewFinder.logEvent(null, "INTERSTITIAL_AUTO_CLOSED", sinks);
    }

    public final void userClosedInterstitialManually() {
        ViewFinder.logEvent(null, "INTERSTITIAL_CLOSED_BY_USER", sinks);
    }

    /** A search answered (with results or failed); named as the other V2_ events are. */
    public final void usedSearch() {
        ViewFinder.logEvent(null, "V2_USED_SEARCH", sinks);
    }

    //Settings
    public final void clickedBatteryPreference() {
        ViewFinder.logEvent(null, "CLICKED_BATTERY_PREFERENCE", sinks);
    }

    public final void changedClockModeSetting(boolean isOn) {
        // The flag is sent as "ON" or "OFF" under CLOCK_MODE.
        ViewFinder.logEvent(
            androidx.core.os.BundleKt.bundleOf(
                new Pair("CLOCK_MODE", isOn ? "ON" : "OFF")
        ), "CHANGED_CLOCK_MODE_SETTING", sinks);
    }

    public final void usedAlarm() {
        ViewFinder.logEvent(null, "USED_ALARM", sinks);
    }

}
