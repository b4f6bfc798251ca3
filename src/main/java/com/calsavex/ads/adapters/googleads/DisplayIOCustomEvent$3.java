/*
 * Extends AdEventListener with one final field that keeps the Google mediation ad callback passed
 * to its constructor.
 */
package com.calsavex.ads.adapters.googleads;

import com.calsavex.ads.listeners.AdEventListener;
import com.google.android.gms.ads.mediation.MediationAdCallback;

public final class DisplayIOCustomEvent$3 extends AdEventListener {
    public final MediationAdCallback eventCallback;

    public DisplayIOCustomEvent$3(MediationAdCallback mediationAdCallback) {
        this.eventCallback = mediationAdCallback;
    }
}
