// Stand-in for com.amazon.aps.ads.model.ApsInitConfig (Amazon APS SDK): the app key to start with.
package com.amazon.aps.ads.model;

public class ApsInitConfig {
    private final String appKey;

    public ApsInitConfig(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
