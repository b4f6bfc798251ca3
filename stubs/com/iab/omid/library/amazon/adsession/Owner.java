// Stand-in for com.iab.omid.library.amazon.adsession.Owner (IAB Open Measurement SDK, APS build).
package com.iab.omid.library.amazon.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
