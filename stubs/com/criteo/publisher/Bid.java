// Stand-in for com.criteo.publisher.Bid (Criteo Publisher SDK): a bid for one ad unit type, whose display
// URL can be taken once.
package com.criteo.publisher;

import com.criteo.publisher.util.AdUnitType;

public class Bid {
    private final AdUnitType adUnitType;
    private final double price;
    private String displayUrl;

    public Bid(AdUnitType adUnitType, double price, String displayUrl) {
        this.adUnitType = adUnitType;
        this.price = price;
        this.displayUrl = displayUrl;
    }

    public double getPrice() {
        return price;
    }

    /** The display URL if this bid is for that type and not yet consumed; null otherwise. */
    public synchronized String consumeDisplayUrlFor(AdUnitType type) {
        if (type != adUnitType) {
            return null;
        }
        String url = displayUrl;
        displayUrl = null;
        return url;
    }
}
