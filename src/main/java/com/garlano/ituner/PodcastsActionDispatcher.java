package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.PodcastsDeferredAction;
import com.tordato.countryradios.screens.podcasts.PodcastsFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 7 (the podcasts tab), moved here so each screen's listener builds
 * without the other screens: it posts its PodcastsDeferredAction (DeferredAction's podcasts modes) on the main thread.
 */
public final class PodcastsActionDispatcher extends ActionDispatcher {

    public PodcastsActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 7:
            new Handler(Looper.getMainLooper()).post(new PodcastsDeferredAction((PodcastsFragment) target, 18));
        break;
        }
    }
}
