// Stand-in for com.applovin.sdk.AppLovinAd (AppLovin SDK): a loaded ad. None is ever loaded here.
package com.applovin.sdk;

public interface AppLovinAd {
    long getAdIdNumber();
}
