package com.tordato.countryradios.screens.favoritesrecents;

import com.android.billingclient.api.x;
import com.garlano.ituner.media.service2.connection.BillingConnectionListener;
import com.criteo.publisher.util.p_2;

import java.lang.ref.WeakReference;

// The favorites screen's kind (0) of FavoritesRecentsConnectionCallback, moved here so that it
// builds without the world filter list screen: it updates a FavoritesRecentsFragment.
public final class FavoritesRecentsFragmentConnectionCallback implements BillingConnectionListener {
    public final int kind;
    /**
     * Held weakly; every branch does nothing once the fragment has been collected, so late
     * callbacks are harmless.
     */
    public final WeakReference fragmentRef;

    public FavoritesRecentsFragmentConnectionCallback(int kind, WeakReference fragmentRef) {
        this.kind = kind;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final void onDisconnected() {
        Object obj;
        switch (this.kind) {
            case 0:
                obj = this.fragmentRef.get();
                if (obj != null) {
                    FavoritesRecentsFragment fragment = (FavoritesRecentsFragment) obj;
                    // Disconnect clears both fields before posting, so the fragment renders the
                    // unconnected state.
                    fragment.isGridMode = false;
                    fragment.sessionMapping = null;
                    FavoritesRecentsFragment.postDisplayState(fragment);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onBillingResult(x adPreferences) {
        Object obj;
        switch (this.kind) {
            case 0:
                obj = this.fragmentRef.get();
                if (obj != null) {
                    FavoritesRecentsFragment fragment = (FavoritesRecentsFragment) obj;
                    // Case 0 posts display state instead of updating an adapter directly.
                    fragment.isGridMode = p_2.m(adPreferences.D());
                    fragment.sessionMapping = com.criteo.publisher.logging.c.h(adPreferences.B());
                    FavoritesRecentsFragment.postDisplayState(fragment);
                    break;
                }
                break;
        }
    }
}
