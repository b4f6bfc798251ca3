// Stand-in for com.mobilefuse.sdk.AdController (MobileFuse SDK): one ad's controller; it keeps the last
// lifecycle event it was told of.
package com.mobilefuse.sdk;

import java.util.Map;

public class AdController {
    private AdLifecycleEvent lastEvent;

    public void onAdLifecycleEvent(AdLifecycleEvent event, ExtendedAdType adType, Map<String, String> eventData) {
        lastEvent = event;
    }

    public AdLifecycleEvent getLastEvent() {
        return lastEvent;
    }
}
