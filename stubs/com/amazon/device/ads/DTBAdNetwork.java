// Stand-in for com.amazon.device.ads.DTBAdNetwork (Amazon APS SDK): the mediation network APS runs under.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER, ADMOB, MAX, OTHER
}
