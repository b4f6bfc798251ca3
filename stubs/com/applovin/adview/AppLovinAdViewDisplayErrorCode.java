// Stand-in for com.applovin.adview.AppLovinAdViewDisplayErrorCode (AppLovin SDK).
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
