// Stand-in for com.amazon.aps.ads.listeners.ApsInitializationListener (Amazon APS SDK).
package com.amazon.aps.ads.listeners;

import com.amazon.aps.ads.model.ApsInitializationStatus;

public interface ApsInitializationListener {
    void onInitializationCompleted(ApsInitializationStatus status);
}
