// Stand-in for com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl (AppLovin SDK): a loaded native ad.
// None is ever loaded here.
package com.applovin.impl.sdk.nativeAd;

import com.applovin.sdk.AppLovinAd;

public abstract class AppLovinNativeAdImpl implements AppLovinAd {
}
