package com.tordato.countryradios.screens.home.nearme;

import com.android.billingclient.api.x;
import com.garlano.ituner.media.service2.connection.BillingConnectionListener;
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.criteo.publisher.util.p_2;

import java.lang.ref.WeakReference;

/**
 * ServiceConnectionHandler's near-me kind (0), moved here so the near-me screen builds without the
 * interstitial: the billing connection callbacks of a NearMeFragment.
 */
public final class NearMeConnectionHandler implements BillingConnectionListener {
    public final int kind;
    /**
     * Held weakly so this callback does not keep its screen alive. Every callback does nothing
     * once the target has been collected.
     */
    public final WeakReference target;

    public NearMeConnectionHandler(int kind, WeakReference target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBillingResult(x controller) {
        switch (this.kind) {
            case 0:
                NearMeFragment nearMeFragment = (NearMeFragment) this.target.get();
                if (nearMeFragment != null) {
                    boolean isPlaying = p_2.m(controller.D());
                    // The fragment fields are written before the adapter check. They hold the
                    // latest state even when there is no adapter to update yet.
                    nearMeFragment.setPermissionRequested(isPlaying);
                    MediaIdMatcher mediaIdMatcher = com.criteo.publisher.logging.c.h(controller.B());
                    nearMeFragment.setMediaMapper(mediaIdMatcher);
                    TabItemAdapter tabItemAdapter = nearMeFragment.getListingAdapter();
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelection(isPlaying, mediaIdMatcher);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onDisconnected() {
        // Disconnecting resets the screen to not playing with no matcher, the same fields that
        // onBillingResult sets.
        switch (this.kind) {
            case 0:
                NearMeFragment nearMeFragment = (NearMeFragment) this.target.get();
                if (nearMeFragment != null) {
                    nearMeFragment.setPermissionRequested(false);
                    nearMeFragment.setMediaMapper(null);
                    TabItemAdapter tabItemAdapter = nearMeFragment.getListingAdapter();
                    if (tabItemAdapter != null) {
                        tabItemAdapter.updateSelection(false, null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
