/*
 * Keeps a favorites screen's tracking flag, playback mapping and adapter selection in step with a
 * connection listener's callbacks, for kind 0 only. The fragment is held weakly, so a callback
 * that arrives after the fragment is gone does nothing. On disconnect both values are cleared and
 * the adapter's selection is reset to false and null. On a result both values are recomputed from
 * the delivered object and then passed to the adapter. Any other kind ignores both callbacks.
 */
package com.tordato.countryradios.screens.home.favorites;

import com.android.billingclient.api.x;
import com.garlano.ituner.media.service2.connection.BillingConnectionListener;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.criteo.publisher.util.p_2;

import java.lang.ref.WeakReference;

// The favorites screen's kind (0) of FavoritesConnectionCallback, moved here so that
// FavoritesConnectionCallback builds without that screen: it updates a FavoritesFragment2.
public final class FavoritesFragmentConnectionCallback implements BillingConnectionListener {
    public final int kind;
    /**
     * Weak so this listener does not keep a closed fragment alive; get() returns null once the
     * fragment has been collected.
     */
    public final WeakReference fragmentRef;

    public FavoritesFragmentConnectionCallback(int kind, WeakReference fragmentRef) {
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
                    FavoritesFragment2 fragment = (FavoritesFragment2) obj;
                    // Cleared before the adapter update, so the adapter and the fragment agree
                    // that nothing is tracked.
                    fragment.isTracking = false;
                    fragment.playbackMapping = null;
                    TabItemAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.updateSelection(false, null);
                    }
                    break;
                }
                break;
            default:
                // The home tab page's kind is FavoritesConnectionCallback's.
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
                    FavoritesFragment2 fragment = (FavoritesFragment2) obj;
                    // Stored on the fragment first, so the adapter receives exactly the values the
                    // fragment keeps.
                    fragment.isTracking = p_2.m(adPreferences.D());
                    fragment.playbackMapping = com.criteo.publisher.logging.c.h(adPreferences.B());
                    TabItemAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.updateSelection(fragment.isTracking, fragment.playbackMapping);
                    }
                    break;
                }
                break;
            default:
                // The home tab page's kind is FavoritesConnectionCallback's.
                break;
        }
    }
}
