// Stand-in for com.google.android.gms.ads.rewarded.RewardedAd (Google Mobile Ads SDK). Loads never fill:
// load reports onAdFailedToLoad with a no-fill error, so no RewardedAd is ever handed out.
package com.google.android.gms.ads.rewarded;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        NoFill.report(() -> callback.onAdFailedToLoad(NoFill.error()));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
