package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.PodcastsDeferredAction;
import com.tordato.countryradios.screens.podcasts.PodcastDetailFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 6 (a podcast's episodes), moved here so each screen's listener builds
 * without the other screens: it posts its PodcastsDeferredAction (DeferredAction's podcasts modes) on the main thread.
 */
public final class PodcastDetailActionDispatcher extends ActionDispatcher {

    public PodcastDetailActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 6:
            new Handler(Looper.getMainLooper()).post(new PodcastsDeferredAction((PodcastDetailFragment) target, 17));
        break;
        }
    }
}
