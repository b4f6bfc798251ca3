package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.OtherDeferredAction;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's default kind (12, the world filter list), moved here so each screen's
 * listener builds without the other screens: it posts its OtherDeferredAction (DeferredAction's screen modes) on the main thread.
 */
public final class WorldFilterListActionDispatcher extends ActionDispatcher {

    public WorldFilterListActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        default:
            new Handler(Looper.getMainLooper()).post(new OtherDeferredAction((WorldPlayablesFilterListFragment) target, 23));
        break;
        }
    }
}
