// Stand-in for com.unity3d.services.ads.gmascar.managers.BiddingBaseManager (Unity Ads SDK): gathers the
// signals and token of one bid. a and b are its posted steps as the app's holder calls them: a keeps the
// signals, b keeps the token.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public class BiddingBaseManager {
    private BiddingSignals signals;
    private String token;

    public static void a(BiddingBaseManager manager, BiddingSignals signals) {
        manager.signals = signals;
    }

    public static void b(BiddingBaseManager manager, String token) {
        manager.token = token;
    }

    public BiddingSignals getSignals() {
        return signals;
    }

    public String getToken() {
        return token;
    }
}
