package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.NearMeDeferredAction;
import com.tordato.countryradios.screens.home.nearme.NearMeFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 2 (the near me tab), moved here so each screen's listener builds
 * without the other screens: it posts its OtherDeferredAction (DeferredAction's screen modes) on the main thread.
 */
public final class NearMeActionDispatcher extends ActionDispatcher {

    public NearMeActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 2:
            new Handler(Looper.getMainLooper()).post(new NearMeDeferredAction((NearMeFragment) target, 12));
        break;
        }
    }
}
