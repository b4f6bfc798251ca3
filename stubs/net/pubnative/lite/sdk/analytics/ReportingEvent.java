// Stand-in for net.pubnative.lite.sdk.analytics.ReportingEvent (PubNative HyBid SDK).
package net.pubnative.lite.sdk.analytics;

public class ReportingEvent {
    private String eventType;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
