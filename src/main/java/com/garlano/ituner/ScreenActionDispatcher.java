package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.DeferredAction;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * The screens' kinds of ActionDispatcher (1 and up), moved here so the application's listener
 * (kind 0) builds without the screens: each posts a DeferredAction on the main thread. Here
 * stays the home tab's kind (4); the other screens' kinds each have a dispatcher of their own.
 */
public final class ScreenActionDispatcher extends ActionDispatcher {

    public ScreenActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 4:
            new Handler(Looper.getMainLooper()).post(new DeferredAction((HomeTabItemFragment) target, 14));
        break;
        // The other screens' kinds were moved, each to the dispatcher named for its screen
        // (FavoritesActionDispatcher, NearMeActionDispatcher, ... WorldFilterListActionDispatcher).
        }
    }
}
