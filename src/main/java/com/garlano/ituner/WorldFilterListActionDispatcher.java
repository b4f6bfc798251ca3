package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.WorldFilterListDeferredAction;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's default kind (12, the world filter list), moved here so each screen's
 * listener builds without the other screens: it posts its WorldFilterListDeferredAction (OtherDeferredAction mode 23) on the main thread.
 */
public final class WorldFilterListActionDispatcher extends ActionDispatcher {

    public WorldFilterListActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        default:
            new Handler(Looper.getMainLooper()).post(new WorldFilterListDeferredAction((WorldPlayablesFilterListFragment) target, 23));
        break;
        }
    }
}
