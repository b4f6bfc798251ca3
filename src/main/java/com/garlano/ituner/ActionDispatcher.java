package com.garlano.ituner;

import android.content.ComponentCallbacks;
import android.os.Handler;
import android.os.Looper;

import com.garlano.coreprovider.billing.model.ProductInfo;
import com.garlano.coreprovider.consent.ConsentRunnable;
import com.garlano.ituner.ad.AdManager;
import com.tordato.adjust.AdjustPurchaseTracker;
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
import com.tordato.radios.no.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Runs the action for the component selected by kind: for the application it records a completed
 * purchase, for the screens it posts a ConsentRunnable on the main thread.
 */
public final class ActionDispatcher {

    /**
     * Kind selects both the cast of target and the action. Values 1 to 11 map to specific screens,
     * and any other value is treated as a WorldPlayablesFilterListFragment.
     */
    public final int kind;

    public final ComponentCallbacks target;

    public ActionDispatcher(ComponentCallbacks target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The billing unlock check's answer. It carries no product details, so no purchase is
     * tracked; the action runs only for an unlocked app.
     */
    public final void onAppUnlockStatusChanged(boolean isUnlocked) {
        if (isUnlocked) {
            dispatch(null, false);
        }
    }

    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
            case 0:
                ItunerApplication app = (ItunerApplication) target;
        // Tracking is skipped when the user was already premium or productInfo is null. The
        // preference below is set in every case.
        if (!wasPremium && productInfo != null) {
            // Adjust log purchase; failures are only reported to Crashlytics
            Object result;
            // Any Throwable from the tracker is caught, so a tracking failure is only recorded and
            // never stops the purchase flag from being saved.
            try {
                AdjustPurchaseTracker.INSTANCE.trackPurchase(productInfo.getProductId(), productInfo.getPriceMicros(), productInfo.getCurrencyCode());
                result = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
                result = com.criteo.publisher.logging.c.e(e);
            }
            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error);
            }
        }

        // This marks the in-app purchase in preferences even when tracking was skipped or failed.
        io.cyvonex.geolocation.data.db.a_2.D(app, R.string.pref_key_other_did_buy_inapp, true);
        AdManager.INSTANCE.onActivityDestroyed();
        break;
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
