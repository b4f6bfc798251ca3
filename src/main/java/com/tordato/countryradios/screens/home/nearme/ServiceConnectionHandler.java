package com.tordato.countryradios.screens.home.nearme;

import android.os.Bundle;

import com.criteo.publisher.CriteoInterstitialActivity;
import com.criteo.publisher.adview.v;

import java.lang.ref.WeakReference;

/**
 * The f, p and r callbacks for a CriteoInterstitialActivity (its other role, the billing connection
 * callbacks of a near-me or region-detail fragment, moved to NearMeConnectionHandler and
 * RegionDetailConnectionHandler). The target must be of the type the called methods cast to, or
 * the cast throws.
 */
public final class ServiceConnectionHandler implements v {
    public final int kind;
    /**
     * Held weakly so this callback does not keep its screen alive. Every callback does nothing
     * once the target has been collected.
     */
    public final WeakReference target;

    public ServiceConnectionHandler(int kind, WeakReference target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void f() {
        CriteoInterstitialActivity criteoInterstitialActivity = (CriteoInterstitialActivity) this.target.get();
        if (criteoInterstitialActivity != null) {
            int i = CriteoInterstitialActivity.h_2;
            criteoInterstitialActivity.a(true);
        }
    }

    // onBillingResult/onDisconnected moved to NearMeConnectionHandler and RegionDetailConnectionHandler.

    @Override
    public void p() {
        CriteoInterstitialActivity criteoInterstitialActivity = (CriteoInterstitialActivity) this.target.get();
        if (criteoInterstitialActivity != null) {
            int i = CriteoInterstitialActivity.h_2;
            Bundle bundle = new Bundle();
            bundle.putInt("Action", 202);
            // The result is sent before finish() is called, so the receiver hears of it before the
            // activity ends.
            criteoInterstitialActivity.d.send(100, bundle);
            criteoInterstitialActivity.finish();
        }
    }

    /**
     * No action is taken for this callback.
     */
    @Override
    public void r() {
    }
}
