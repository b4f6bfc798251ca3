// Stand-in for com.mobilefuse.sdk.ExtendedAdType (MobileFuse SDK).
package com.mobilefuse.sdk;

public enum ExtendedAdType {
    BANNER, INTERSTITIAL, REWARDED, NATIVE
}
