package com.cyleren;

/**
 * The events that trigger the measurement SDK's collection.
 */
public enum TriggerType {
    BATTERY_STATE,
    CONNECTION_CHANGED,
    DEVICE_SHUTDOWN,
    POWER_STATE,
    RADIO_STATE,
    SCREEN_STATE,
    WIFI_OFF,
    WIFI_ON,
    WIFI_SCAN
}
