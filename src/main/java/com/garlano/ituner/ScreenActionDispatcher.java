package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.DeferredAction;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import com.tordato.countryradios.screens.home.nearme.NearMeFragment;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment;
import com.tordato.countryradios.screens.podcasts.PodcastsFragment;
import com.tordato.countryradios.screens.preferences.PreferencesFragment;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.tordato.countryradios.screens.world.WorldPlayablesFragment;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * The screens' kinds of ActionDispatcher (1 and up), moved here so the application's listener
 * (kind 0) builds without the screens: each posts a DeferredAction on the main thread. Here stand
 * 2 (near me), 4 (the home tab), 5 (the player), 6 (a podcast), 7 (the podcasts tab), 8 (the
 * settings), 9 (a region), 10 (search), 11 (the world tab) and any other (the world filter list);
 * 1 (favorites) and 3 (recents) stand in FavoritesActionDispatcher and RecentsActionDispatcher.
 */
public final class ScreenActionDispatcher extends ActionDispatcher {

    public ScreenActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 2:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((NearMeFragment) target, 12));
        break;
        case 4:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((HomeTabItemFragment) target, 14));
        break;
        case 5:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((SlidingPlayerActivity) target, 16));
        break;
        case 6:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((PodcastDetailFragment) target, 17));
        break;
        case 7:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((PodcastsFragment) target, 18));
        break;
        case 8:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((PreferencesFragment) target, 19));
        break;
        case 9:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((RegionDetailFragment) target, 20));
        break;
        case 10:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((SearchFragment) target, 21));
        break;
        case 11:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((WorldPlayablesFragment) target, 22));
        break;
        default:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((WorldPlayablesFilterListFragment) target, 23));
        break;
        // Kinds 1 (favorites) and 3 (recents) are FavoritesActionDispatcher's and
        // RecentsActionDispatcher's until their screens build.
        }
    }
}
