package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.OtherDeferredAction;
import com.tordato.countryradios.screens.home.favorites.FavoritesFragment2;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 1 (the home favorites), moved here so each screen's listener builds
 * without the other screens: it posts its OtherDeferredAction (DeferredAction's screen modes) on the main thread.
 */
public final class FavoritesActionDispatcher extends ActionDispatcher {

    public FavoritesActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 1:
            // Posting to the main looper runs the runnable later on the UI thread, even if
            // dispatch is called from another thread. Each screen passes its own code; 15 is not
            // used here.
            new Handler(Looper.getMainLooper()).post(new OtherDeferredAction((FavoritesFragment2) target, 11));
        break;
        }
    }
}
