// Stand-in for com.mobilefuse.sdk.AdLifecycleEventListener (MobileFuse SDK).
package com.mobilefuse.sdk;

import java.util.Map;

public interface AdLifecycleEventListener {
    void onAdLifecycleEvent(AdLifecycleEvent event, ExtendedAdType adType, Map<String, String> eventData) throws Throwable;
}
