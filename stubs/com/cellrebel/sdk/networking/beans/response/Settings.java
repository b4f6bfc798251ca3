// Stand-in for the CellRebel SDK's Settings (com.cellrebel.sdk.networking.beans.response, not served
// by any registry): the measurement settings the SDK's server sends. Each accessor returns its field
// (periods in minutes, the auto-start delay in seconds); unset numbers are 0, unset flags false.
package com.cellrebel.sdk.networking.beans.response;

public class Settings {
    public Integer connectionMeasurementFrequency = 0;
    public boolean dataUsage;
    public Integer dataUsageForegroundPeriodicity = 0;
    public Integer wifiDataUsageForegroundPeriodicity = 0;
    public Integer foregroundMeasurementPeriodicity = 0;
    public Integer foregroundPeriodicity = 0;
    public Integer wifiForegroundTimer = 0;
    public boolean foregroundListenerEnabled;
    public boolean measurementsAutoStartEnabled;
    public Integer measurementsAutoStartDelay = 0;
    public Integer fileTransferTimeoutTimer = 0;

    public Integer connectionMeasurementFrequency() {
        return connectionMeasurementFrequency;
    }

    public boolean dataUsage() {
        return dataUsage;
    }

    public Integer dataUsageForegroundPeriodicity() {
        return dataUsageForegroundPeriodicity;
    }

    public Integer wifiDataUsageForegroundPeriodicity() {
        return wifiDataUsageForegroundPeriodicity;
    }

    public Integer foregroundMeasurementPeriodicity() {
        return foregroundMeasurementPeriodicity;
    }

    public Integer foregroundPeriodicity() {
        return foregroundPeriodicity;
    }

    public Integer wifiForegroundTimer() {
        return wifiForegroundTimer;
    }

    public boolean isForegroundListenerEnabled() {
        return foregroundListenerEnabled;
    }

    public boolean isMeasurementsAutoStartEnabled() {
        return measurementsAutoStartEnabled;
    }

    public Integer measurementsAutoStartDelay() {
        return measurementsAutoStartDelay;
    }

    public Integer fileTransferTimeoutTimer() {
        return fileTransferTimeoutTimer;
    }
}
