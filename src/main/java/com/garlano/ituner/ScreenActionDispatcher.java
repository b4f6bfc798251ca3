package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.ConsentRunnable;
import com.tordato.countryradios.screens.home.favorites.FavoritesFragment2;
import com.tordato.countryradios.screens.home.nearme.NearMeFragment;
import com.tordato.countryradios.screens.home.recents.RecentsFragment2;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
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
 * (kind 0) builds without the screens: each posts a ConsentRunnable on the main thread.
 */
public final class ScreenActionDispatcher extends ActionDispatcher {

    public ScreenActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 1:
            // Posting to the main looper runs the runnable later on the UI thread, even if
            // dispatch is called from another thread. Each screen passes its own code; 15 is not
            // used here.
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((FavoritesFragment2) target, 11));
        break;
        case 2:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((NearMeFragment) target, 12));
        break;
        case 3:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((RecentsFragment2) target, 13));
        break;
        case 4:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((HomeTabItemFragment) target, 14));
        break;
        case 5:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((SlidingPlayerActivity) target, 16));
        break;
        case 6:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((PodcastDetailFragment) target, 17));
        break;
        case 7:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((PodcastsFragment) target, 18));
        break;
        case 8:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((PreferencesFragment) target, 19));
        break;
        case 9:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((RegionDetailFragment) target, 20));
        break;
        case 10:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((SearchFragment) target, 21));
        break;
        case 11:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((WorldPlayablesFragment) target, 22));
        break;
        default:
            new Handler(Looper.getMainLooper()).post(new ConsentRunnable((WorldPlayablesFilterListFragment) target, 23));
        break;
        }
    }
}
