/*
 * Wi-Fi on and off states, each tied to its matching trigger type.
 */
package com.cyleren;

public enum WifiPowerState {
    ON(TriggerType.WIFI_ON),
    OFF(TriggerType.WIFI_OFF);

    private final TriggerType triggerType;

    WifiPowerState(TriggerType triggerType) {
        this.triggerType = triggerType;
    }

    public final TriggerType getTriggerType() {
        return this.triggerType;
    }
}
