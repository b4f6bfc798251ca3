// Stand-in for the Adjust SDK's AdjustEvent (com.adjust.sdk, not served by any registry): an event
// token with the revenue and currency set on it.
package com.adjust.sdk;

public class AdjustEvent {
    public final String eventToken;
    public Double revenue;
    public String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
