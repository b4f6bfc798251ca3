// Stand-in for com.iab.omid.library.amazon.adsession.CreativeType (IAB Open Measurement SDK, APS build).
package com.iab.omid.library.amazon.adsession;

public enum CreativeType {
    DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO
}
