/*
 * Mirrors the listener's two events into a weakly held home tab item fragment. A disconnect clears
 * its pending flag and its matcher, while a result derives both from the result object. In both
 * cases the fragment's adapter, when it exists, receives the same pair as its selection. The
 * switch holds only a default branch, so every kind value takes the same path.
 */
package com.tordato.countryradios.screens.home.favorites;

import com.android.billingclient.api.x;
import com.garlano.ituner.media.service2.connection.BillingConnectionListener;
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.criteo.publisher.util.p_2;

import java.lang.ref.WeakReference;

// The home tab page's kind (any but 0) updates a HomeTabItemFragment; the favorites screen's
// kind (0) is FavoritesFragmentConnectionCallback's.
public final class FavoritesConnectionCallback implements BillingConnectionListener {
    public final int kind;
    /**
     * When the fragment has been collected, both callbacks do nothing.
     */
    public final WeakReference fragmentRef;

    public FavoritesConnectionCallback(int kind, WeakReference fragmentRef) {
        this.kind = kind;
        this.fragmentRef = fragmentRef;
    }

    @Override
    public final void onDisconnected() {
        Object obj;
        switch (this.kind) {
            default:
                obj = this.fragmentRef.get();
                if (obj != null) {
                    HomeTabItemFragment fragment = (HomeTabItemFragment) obj;
                    // The fields are reset before the adapter call, so the fragment and its
                    // adapter end in the same state.
                    fragment.pendingLoad = false;
                    fragment.mapping = null;
                    TabItemAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.updateSelection(false, null);
                    }
                    break;
                }
                break;
        }
    }

    @Override
    public final void onBillingResult(x adPreferences) {
        Object obj;
        switch (this.kind) {
            default:
                obj = this.fragmentRef.get();
                if (obj != null) {
                    HomeTabItemFragment fragment = (HomeTabItemFragment) obj;
                    fragment.pendingLoad = p_2.m(adPreferences.D());
                    MediaIdMatcher mapping = com.criteo.publisher.logging.c.h(adPreferences.B());
                    fragment.mapping = mapping;
                    TabItemAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        // Passes the value just stored in pendingLoad, so the adapter's selection
                        // matches the fragment's fields.
                        adapter.updateSelection(fragment.pendingLoad, mapping);
                    }
                    break;
                }
                break;
        }
    }
}
