// Stand-in for the CellRebel SDK's SettingsManager (com.cellrebel.sdk.utils, not served by any
// registry): keeps the last settings received (handed back by e(), null before any) and the SDK
// server's address (handed back by b()).
package com.cellrebel.sdk.utils;

import com.cellrebel.sdk.networking.beans.response.Settings;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public volatile Settings settings;
    public volatile String server;

    public static SettingsManager d() {
        return INSTANCE;
    }

    public Settings e() {
        return settings;
    }

    public String b() {
        return server;
    }
}
