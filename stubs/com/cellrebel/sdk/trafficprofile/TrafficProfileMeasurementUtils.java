// Stand-in for the CellRebel SDK's TrafficProfileMeasurementUtils (com.cellrebel.sdk.trafficprofile,
// not served by any registry): a is the offset in ms added to the local clock so that timestamps
// match the measurement server's clock (0 until one is set).
package com.cellrebel.sdk.trafficprofile;

public final class TrafficProfileMeasurementUtils {
    private static final TrafficProfileMeasurementUtils INSTANCE = new TrafficProfileMeasurementUtils();

    public volatile long a;

    public static TrafficProfileMeasurementUtils b() {
        return INSTANCE;
    }
}
