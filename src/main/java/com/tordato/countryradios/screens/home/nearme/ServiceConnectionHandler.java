/*
 * Relays connection events (onBillingResult, onDisconnected) to a screen held through a weak
 * reference, and relays f and p to an interstitial activity. For connection events, kind 0 targets
 * a NearMeFragment and any other kind a RegionDetailFragment. Each result becomes a boolean flag
 * and a MediaIdMatcher, which are stored on the fragment and pushed to its list adapter; a
 * disconnect clears both. f and p ignore kind and always treat the target as a
 * CriteoInterstitialActivity.
 */
package com.tordato.countryradios.screens.home.nearme;

import android.os.Bundle;

import com.android.billingclient.api.x;
import com.garlano.ituner.media.service2.connection.BillingConnectionListener;
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;
import com.tordato.countryradios.screens.home.tabitem.TabItemAdapter;
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment;
import com.criteo.publisher.CriteoInterstitialActivity;
import com.criteo.publisher.adview.v;
import com.criteo.publisher.util.p_2;

import java.lang.ref.WeakReference;

public final class ServiceConnectionHandler implements BillingConnectionListener, v {
    public final int kind;
    /**
     * Held weakly so this handler does not keep the screen alive; once the referent is collected,
     * every callback does nothing. The referent's runtime type must match the type each callback
     * casts to, or the cast throws ClassCastException.
     */
    public final WeakReference target;

    public ServiceConnectionHandler(int kind, WeakReference target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void f() {
        // This cast ignores kind, so a handler whose target is a fragment fails here if f is
        // invoked.
        CriteoInterstitialActivity criteoInterstitialActivity = (CriteoInterstitialActivity) this.target.get();
        if (criteoInterstitialActivity != null) {
            int i = CriteoInterstitialActivity.h_2;
            criteoInterstitialActivity.a(true);
        }
    }

    @Override
    public void onBillingResult(x controller) {
        // Only 0 selects the near-me branch; any other value, not just 1, takes the region-detail
        // branch.
        switch (this.kind) {
            case 0:
                NearMeFragment nearMeFragment = (NearMeFragment) this.target.get();
                if (nearMeFragment != null) {
                    // The flag is derived from D() and the matcher from B(). Both are stored on
                    // the fragment before the adapter is looked up, so the fragment holds them
                    // even when no adapter exists yet.
                    boolean isPlaying = p_2.m(controller.D());
                    nearMeFragment.setPermissionRequested(isPlaying);
                    MediaIdMatcher mediaIdMatcher = com.criteo.publisher.logging.c.h(controller.B());
                    nearMeFragment.setMediaMapper(mediaIdMatcher);
                    TabItemAdapter tabItemAdapter = nearMeFragment.getListingAdapter();
                    if (tabItemAdapter != null) {
                        // The adapter receives the same two values the fragment just stored, so
                        // the list selection matches the fragment's fields.
                        tabItemAdapter.updateSelection(isPlaying, mediaIdMatcher);
                        return;
                    }
                    return;
                }
                return;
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
        // Mirrors onBillingResult with the same kind split, but resets the flag to false and the
        // matcher to null on both the fragment and its adapter.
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

    @Override
    public void p() {
        CriteoInterstitialActivity criteoInterstitialActivity = (CriteoInterstitialActivity) this.target.get();
        if (criteoInterstitialActivity != null) {
            int i = CriteoInterstitialActivity.h_2;
            Bundle bundle = new Bundle();
            bundle.putInt("Action", 202);
            // Sends result code 100 with an Action extra of 202 through the activity's d, before
            // finish, so the send happens while the activity is still open.
            criteoInterstitialActivity.d.send(100, bundle);
            criteoInterstitialActivity.finish();
        }
    }

    @Override
    public void r() {
    }
}
