// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdView (AppLovin MAX): a native ad's view. c is
// the SDK's posted re-layout step.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
    }

    public static void c(MaxNativeAdView view) {
        view.requestLayout();
    }
}
