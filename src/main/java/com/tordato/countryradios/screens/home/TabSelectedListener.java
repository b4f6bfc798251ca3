/*
 * Handles tab selection for two kinds of target. For kind 0 the target is the home fragment. Its
 * selected tab's type key is passed along with the home tab preference key, the tab name is logged
 * and sent as an analytics event, and a first-session click is tracked when at most one other
 * session has been counted. Any other kind treats the target as a ViewPager and moves it to the
 * tab's position. Unselect and reselect do nothing.
 */
package com.tordato.countryradios.screens.home;

import android.os.Bundle;

import com.garlano.gamesapi.GamesRepository;
import com.garlano.ituner.ItunerApplication;
import com.garlano.ituner.analytics2.AnalyticsTracker;
import com.garlano.ituner.analytics2.HomeTab;
import com.garlano.ituner.repositories.hometabs.HomeTabInfo;
import com.garlano.player.playlist.parser.ViewFinder;
import com.tordato.radios.no.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object target;

    public TabSelectedListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Object obj = target;
        switch (this.kind) {
            case 0:
                // The cast throws if kind 0 is paired with a target that is not a HomeFragment.
                HomeFragment fragment = (HomeFragment) obj;
                // A null tab, or the first selection while the fresh flag is set, only clears the
                // flag, so that selection records and tracks nothing.
                if (tab == null || fragment.isFreshView()) {
                    fragment.setFreshView(false);
                    break;
                }
                HomeTabsAdapter adapter = fragment.getTabsAdapter();
                if (adapter == null) {
                    break;
                }

                int position = tab.getPosition();
                List tabs = adapter.getTabs();
                HomeTabInfo info;
                String tabKey;
                // Falls back to an empty key when the tab list is missing or the entry or its type
                // is null; tabs.get still throws when the position is out of range, for example
                // position 5 with 3 tabs.
                if (tabs == null || (info = (HomeTabInfo) tabs.get(position)) == null || (tabKey = info.getType()) == null) {
                    tabKey = "";
                }
                CharSequence tabName = tab.getText();
                io.cyvonex.geolocation.data.db.a_2.G(
                        fragment.requireContext(),
                        R.string.pref_key_other_home_tab_key,
                        tabKey
                );

                if (tabName != null) {
                    kotlin.Lazy analyticsLazy = fragment.getAnalyticsLazy();
                    AnalyticsTracker tracker = (AnalyticsTracker) analyticsLazy.getValue();
                    tracker.getClass();

                    CharSequence sanitizedTabName;
                    // Caps the name at 100 characters: the range 0..99 has 99 as its last value,
                    // so subSequence(0, 100) keeps the first 100, and a 130-character name becomes
                    // 100.
                    if (tabName.length() > 100) {
                        sanitizedTabName = tabName.subSequence(0, kotlin.ranges.IntProgression.Companion.fromClosedRange(0, 99, 1).getLast() + 1);
                    } else {
                        sanitizedTabName = tabName;
                    }

                    timber.log.Timber.d("clickedNationalsTab() => " + sanitizedTabName);

                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("TAB_NAME", sanitizedTabName);
                    ViewFinder.logEvent(bundle, "V2_CLICKED_HOME_TAB", tracker.sinks);

                    ItunerApplication app = ItunerApplication.instance;
                    // A count of 0 or 1 counts as a first session and records the click, while a
                    // count of 2 skips it.
                    if (androidx.versionedparcelable.a_2.j().getAppUsageTrackerModule().getOtherSessionsCount() <= 1) {
                        ((AnalyticsTracker) analyticsLazy.getValue()).trackFirstSessionClick(new HomeTab(tabName.toString()));
                    }
                }

                // Known tab keys are matched here without further effect.
                switch (tabKey) {
                    case "FAVORITES":
                        break;
                    case "NEAR_ME":
                        break;
                    case "COUNTRY_TOP":
                        break;
                    case "REGIONAL_APP_COUNTRY_TOP":
                        break;
                    case "RECENTS":
                        break;
                    default:
                        break;
                }

                GamesRepository repository = (GamesRepository) fragment.getTrackerLazy().getValue();
                repository.getClass();
                break;

            default:
                // Assumes that tab positions and pager page indexes correspond one to one.
                int selectedIndex = tab.getPosition();
                ((androidx.viewpager.widget.ViewPager) obj).setCurrentItem(selectedIndex);
                break;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
