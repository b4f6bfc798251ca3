package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.PlayerDeferredAction;
import com.tordato.countryradios.screens.player.SlidingPlayerActivity;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 5 (the player), moved here so each screen's listener builds
 * without the other screens: it posts its PlayerDeferredAction (DeferredAction's player modes) on the main thread.
 */
public final class PlayerActionDispatcher extends ActionDispatcher {

    public PlayerActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 5:
            new Handler(Looper.getMainLooper()).post(new PlayerDeferredAction((SlidingPlayerActivity) target, 16));
        break;
        }
    }
}
