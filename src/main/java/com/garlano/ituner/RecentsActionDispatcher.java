package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.OtherDeferredAction;
import com.tordato.countryradios.screens.home.recents.RecentsFragment2;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 3 (the home recents), moved here so each screen's listener builds
 * without the other screens: it posts its OtherDeferredAction (DeferredAction's screen modes) on the main thread.
 */
public final class RecentsActionDispatcher extends ActionDispatcher {

    public RecentsActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 3:
            new Handler(Looper.getMainLooper()).post(new OtherDeferredAction((RecentsFragment2) target, 13));
        break;
        }
    }
}
