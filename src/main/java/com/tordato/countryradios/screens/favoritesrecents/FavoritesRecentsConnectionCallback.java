/*
 * Reacts to a connection listener's two events by pushing a boolean flag and a MediaIdMatcher into
 * a fragment that is held weakly, so a fragment that has been collected is skipped. A disconnect
 * resets the pair to false and null, while a result derives both from the result object. The kind
 * field chooses the fragment type. The favorites/recents fragment stores the pair in fields and
 * then posts its display state. The world filter fragment stores it through setters and also
 * pushes it to its adapter's selection when an adapter exists.
 */
package com.tordato.countryradios.screens.favoritesrecents;

import com.android.billingclient.api.x;
import com.garlano.ituner.media.service2.connection.BillingConnectionListener;
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment;
import com.criteo.publisher.util.p_2;

import java.lang.ref.WeakReference;

// Kind 0 updates a FavoritesRecentsFragment, any other kind a WorldPlayablesFilterListFragment.
public final class FavoritesRecentsConnectionCallback implements BillingConnectionListener {
    public final int kind;
    /**
     * Held weakly so the listener does not keep the fragment alive; each branch casts the referent
     * to the type its kind expects, so pairing a kind with the other fragment type throws
     * ClassCastException.
     */
    public final WeakReference fragmentRef;

    public FavoritesRecentsConnectionCallback(int kind, WeakReference fragmentRef) {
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
                    fragment.isGridMode = false;
                    fragment.sessionMapping = null;
                    // Runs only after both fields are reset, so the posted state reflects false
                    // and null rather than the previous values.
                    FavoritesRecentsFragment.postDisplayState(fragment);
                    break;
                }
                break;
            default:
                obj = this.fragmentRef.get();
                if (obj != null) {
                    WorldPlayablesFilterListFragment fragment = (WorldPlayablesFilterListFragment) obj;
                    fragment.setStateFlag(false);
                    fragment.setSessionMapping(null);
                    // The adapter can be null; the flag and the matcher are still stored on the
                    // fragment even when no adapter is updated.
                    TabItemAdapter adapter = fragment.getAdapter();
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
            case 0:
                obj = this.fragmentRef.get();
                if (obj != null) {
                    FavoritesRecentsFragment fragment = (FavoritesRecentsFragment) obj;
                    // Both values are derived from the result before the display state is posted,
                    // the same order as in onDisconnected.
                    fragment.isGridMode = p_2.m(adPreferences.D());
                    fragment.sessionMapping = com.criteo.publisher.logging.c.h(adPreferences.B());
                    FavoritesRecentsFragment.postDisplayState(fragment);
                    break;
                }
                break;
            default:
                obj = this.fragmentRef.get();
                if (obj != null) {
                    WorldPlayablesFilterListFragment fragment = (WorldPlayablesFilterListFragment) obj;
                    fragment.setStateFlag(p_2.m(adPreferences.D()));
                    MediaIdMatcher mapping = com.criteo.publisher.logging.c.h(adPreferences.B());
                    fragment.setSessionMapping(mapping);
                    TabItemAdapter adapter = fragment.getAdapter();
                    if (adapter != null) {
                        // Reads the flag back through getStateFlag instead of recomputing it, so
                        // the adapter receives exactly what the fragment stored.
                        adapter.updateSelection(fragment.getStateFlag(), mapping);
                    }
                    break;
                }
                break;
        }
    }
}
