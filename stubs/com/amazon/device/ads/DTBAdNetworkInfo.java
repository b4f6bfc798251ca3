// Stand-in for com.amazon.device.ads.DTBAdNetworkInfo (Amazon APS SDK).
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork adNetwork;

    public DTBAdNetworkInfo(DTBAdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    public DTBAdNetwork getAdNetwork() {
        return adNetwork;
    }
}
