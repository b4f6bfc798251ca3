package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.RegionDetailDeferredAction;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 9 (a region's stations), moved here so each screen's listener builds
 * without the other screens: it posts its RegionDetailDeferredAction (OtherDeferredAction's mode 20) on the main thread.
 */
public final class RegionDetailActionDispatcher extends ActionDispatcher {

    public RegionDetailActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 9:
            new Handler(Looper.getMainLooper()).post(new RegionDetailDeferredAction((RegionDetailFragment) target, 20));
        break;
        }
    }
}
