// Stand-in for com.mibefen.sdk.engine.AdSdk (MibeFen ad-verification SDK): the ad SDK an ad comes from.
package com.mibefen.sdk.engine;

public enum AdSdk {
    ADMOB
}
