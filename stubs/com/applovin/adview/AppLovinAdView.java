// Stand-in for com.applovin.adview.AppLovinAdView (AppLovin SDK): a banner view that never fills.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

public class AppLovinAdView extends FrameLayout {
    public AppLovinAdView(Context context) {
        super(context);
    }
}
