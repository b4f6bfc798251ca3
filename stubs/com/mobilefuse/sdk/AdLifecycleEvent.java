// Stand-in for com.mobilefuse.sdk.AdLifecycleEvent (MobileFuse SDK).
package com.mobilefuse.sdk;

public enum AdLifecycleEvent {
    LOAD_FAILED, LOADED, SHOWN, CLICKED, CLOSED
}
