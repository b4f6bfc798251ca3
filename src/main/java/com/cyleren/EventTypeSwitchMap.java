/*
 * Maps each of 30 EventType constants' ordinals to a case number from 1 to 30, in the listed
 * order, so a switch over EventType can look up $SwitchMap$com$cyleren$EventType[value.ordinal()]
 * instead of depending on ordinals directly.
 */
package com.cyleren;

public abstract class EventTypeSwitchMap {
    public static final int[] $SwitchMap$com$cyleren$EventType;

    static {
        // The array length follows EventType.values() at runtime. Any constant not assigned below
        // keeps 0, which matches no case number.
        int[] map = new int[EventType.values().length];
        // Each assignment has its own try, so a constant absent at runtime throws NoSuchFieldError
        // only for its own entry and the remaining entries are still filled.
        try {
            // Case numbers are fixed by position here, not by ordinal: if POWER_CONNECTED had
            // ordinal 4, map[4] would hold 1.
            map[EventType.POWER_CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.POWER_DISCONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.DEVICE_SHUTDOWN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.BATTERY_LOW.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.BATTERY_OK.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.SCREEN_ON.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.SCREEN_OFF.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            // The cellular generation events take 8 through 20, with each connected and
            // disconnected pair on adjacent numbers, for example FOUR_G_CONNECTED 12 and
            // FOUR_G_DISCONNECTED 13.
            map[EventType.TWO_G_CONNECTED.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.TWO_G_DISCONNECTED.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.THREE_G_CONNECTED.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.THREE_G_DISCONNECTED.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FOUR_G_CONNECTED.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FOUR_G_DISCONNECTED.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FIVE_G_CONNECTED.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FIVE_G_DISCONNECTED.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FIVE_G_AVAILABLE.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FIVE_G_MMWAVE_ENABLED.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FIVE_G_MMWAVE_DISABLED.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FIVE_G_STANDALONE_CONNECTED.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.FIVE_G_STANDALONE_DISCONNECTED.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.CELLULAR_CONNECTED.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.CELLULAR_DISCONNECTED.ordinal()] = 22;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Wi-Fi and general network events take 23 through 30. Inserting an entry mid-list
            // would renumber every later case number, and any switch reading this map has to use
            // the same numbers.
            map[EventType.WIFI_ON.ordinal()] = 23;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.WIFI_OFF.ordinal()] = 24;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.WIFI_CONNECTED.ordinal()] = 25;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.NETWORK_CONNECTED.ordinal()] = 26;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.WIFI_CONNECTED_TO_SSID.ordinal()] = 27;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.NETWORK_DISCONNECTED.ordinal()] = 28;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.WIFI_DISCONNECTED.ordinal()] = 29;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[EventType.WIFI_SCAN.ordinal()] = 30;
        } catch (NoSuchFieldError ignored) {}
        // Published only after every slot is set, as a static final field that class
        // initialization makes visible to all threads.
        $SwitchMap$com$cyleren$EventType = map;
    }
}
