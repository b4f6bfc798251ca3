// Stand-in for com.criteo.publisher.model.BannerAdUnit (Criteo Publisher SDK): a banner ad unit and its size.
package com.criteo.publisher.model;

import com.criteo.publisher.util.AdUnitType;

public class BannerAdUnit extends AdUnit {
    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        super(adUnitId, AdUnitType.CRITEO_BANNER);
        this.size = size;
    }

    public AdSize getSize() {
        return size;
    }
}
