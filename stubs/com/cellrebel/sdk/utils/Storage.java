// Stand-in for the CellRebel SDK's Storage (com.cellrebel.sdk.utils, not served by any registry):
// keeps the measurement times in ms: cellular (C sets, D reads), Wi-Fi (E sets, F reads), and the
// Timestamps record (l) whose data-usage times v (cellular, F) and w (Wi-Fi, Q) set.
package com.cellrebel.sdk.utils;

import com.cellrebel.sdk.database.Timestamps;

public class Storage {
    private static final Storage INSTANCE = new Storage();

    private volatile long measurement;
    private volatile long wifiMeasurement;
    private final Timestamps timestamps = new Timestamps();

    public static Storage i() {
        return INSTANCE;
    }

    public void C(long time) {
        measurement = time;
    }

    public long D() {
        return measurement;
    }

    public void E(long time) {
        wifiMeasurement = time;
    }

    public long F() {
        return wifiMeasurement;
    }

    public Timestamps l() {
        return timestamps;
    }

    public void v(long time) {
        timestamps.F = time;
    }

    public void w(long time) {
        timestamps.Q = time;
    }
}
