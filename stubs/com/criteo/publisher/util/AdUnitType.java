// Stand-in for com.criteo.publisher.util.AdUnitType (Criteo Publisher SDK).
package com.criteo.publisher.util;

public enum AdUnitType {
    CRITEO_BANNER, CRITEO_INTERSTITIAL, CRITEO_CUSTOM_NATIVE, CRITEO_REWARDED
}
