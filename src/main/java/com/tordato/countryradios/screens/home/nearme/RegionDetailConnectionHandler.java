package com.tordato.countryradios.screens.home.nearme;

import com.android.billingclient.api.x;
import com.garlano.ituner.media.service2.connection.BillingConnectionListener;
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.criteo.publisher.util.p_2;

import java.lang.ref.WeakReference;

/**
 * ServiceConnectionHandler's region-detail kind (any kind but 0), moved here so the region detail
 * builds without the near-me screen and the interstitial: the billing connection callbacks of a
 * RegionDetailFragment.
 */
public final class RegionDetailConnectionHandler implements BillingConnectionListener {
    public final int kind;
    /**
     * Held weakly so this callback does not keep its screen alive. Every callback does nothing
     * once the target has been collected.
     */
    public final WeakReference target;

    public RegionDetailConnectionHandler(int kind, WeakReference target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBillingResult(x controller) {
        switch (this.kind) {
            default:
                RegionDetailFragment regionDetailFragment = (RegionDetailFragment) this.target.get();
                if (regionDetailFragment != null) {
                    boolean regionPlaying = p_2.m(controller.D());
                    regionDetailFragment.setPlaying(regionPlaying);
                    MediaIdMatcher regionMatcher = com.criteo.publisher.logging.c.h(controller.B());
                    regionDetailFragment.setMediaIdMatcher(regionMatcher);
                    TabItemAdapter regionAdapter = regionDetailFragment.getAdapter();
                    if (regionAdapter != null) {
                        regionAdapter.updateSelection(regionPlaying, regionMatcher);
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
            default:
                RegionDetailFragment regionDetailFragment = (RegionDetailFragment) this.target.get();
                if (regionDetailFragment != null) {
                    regionDetailFragment.setPlaying(false);
                    regionDetailFragment.setMediaIdMatcher(null);
                    TabItemAdapter regionAdapter = regionDetailFragment.getAdapter();
                    if (regionAdapter != null) {
                        regionAdapter.updateSelection(false, null);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
