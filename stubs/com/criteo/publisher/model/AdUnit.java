// Stand-in for com.criteo.publisher.model.AdUnit (Criteo Publisher SDK): an ad unit id and its type.
package com.criteo.publisher.model;

import com.criteo.publisher.util.AdUnitType;

public abstract class AdUnit {
    private final String adUnitId;
    private final AdUnitType adUnitType;

    protected AdUnit(String adUnitId, AdUnitType adUnitType) {
        this.adUnitId = adUnitId;
        this.adUnitType = adUnitType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdUnitType getAdUnitType() {
        return adUnitType;
    }

    @Override
    public String toString() {
        return adUnitType + "(" + adUnitId + ")";
    }
}
