package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.WorldPlayablesDeferredAction;
import com.tordato.countryradios.screens.world.WorldPlayablesFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 11 (the world list), moved here so each screen's listener builds
 * without the other screens: it posts its WorldPlayablesDeferredAction (OtherDeferredAction mode 22) on the main thread.
 */
public final class WorldPlayablesActionDispatcher extends ActionDispatcher {

    public WorldPlayablesActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 11:
            new Handler(Looper.getMainLooper()).post(new WorldPlayablesDeferredAction((WorldPlayablesFragment) target, 22));
        break;
        }
    }
}
