package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.SearchDeferredAction;
import com.tordato.countryradios.screens.search.SearchFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 10 (the search), moved here so each screen's listener builds
 * without the other screens: it posts its SearchDeferredAction (DeferredAction's search mode) on the main thread.
 */
public final class SearchActionDispatcher extends ActionDispatcher {

    public SearchActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 10:
            new Handler(Looper.getMainLooper()).post(new SearchDeferredAction((SearchFragment) target, 21));
        break;
        }
    }
}
