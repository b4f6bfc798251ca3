/*
 * Holds one measurement record of cell radio readings, location, network identity and transfer
 * timing. The constructor fills every numeric reading with -32768, and the two setters turn lists
 * of LongInterval values into parallel start and end lists, one pair for downlink and one for
 * uplink.
 */
package com.cyleren;

import java.util.ArrayList;
import java.util.Iterator;

public final class CellMetrics {
    public int testId;
    public int taskId;
    public double latitude;
    public double longitude;
    public int rsrp;
    public int rsrq;
    public int sinr;
    public int rssi;
    public int cqi;
    public double altitude;
    public double speed;
    public long sampleTime;
    public String simOperator;
    public String carrier;
    public String bssid;
    public String ssid;
    public String networkType;
    public String technology;
    public String operatorName;
    public long timestampEnd;
    public long timestampStart;
    public ArrayList downlinkStarts;
    public ArrayList downlinkEnds;
    public ArrayList uplinkStarts;
    public ArrayList uplinkEnds;
    public String ipAddress;
    public String deviceModel;

    /**
     * taskId is set equal to testId. Each numeric field starts at -32768 instead of Java's default
     * 0 until a caller overwrites it, while the String and list fields stay null.
     */
    public CellMetrics(int testId) {
        this.testId = testId;
        this.taskId = testId;
        this.latitude = -32768.0;
        this.longitude = -32768.0;
        this.rsrp = -32768;
        this.rsrq = -32768;
        this.sinr = -32768;
        this.rssi = -32768;
        this.cqi = -32768;
        this.altitude = -32768.0;
        this.speed = -32768.0;
        this.sampleTime = -32768L;
    }

    /**
     * For input [[0,100],[100,250]] this gives downlinkStarts [0,100] and downlinkEnds [100,250],
     * one Long per interval at matching indexes. A null list leaves both lists as they were, and
     * an empty list replaces them with empty ones. Each element must be a LongInterval or the cast
     * throws.
     */
    public final void setDownlinkIntervals(ArrayList downlinkMeters) {
        if (downlinkMeters != null) {
            downlinkStarts = new ArrayList();
            downlinkEnds = new ArrayList();
            Iterator it = downlinkMeters.iterator();
            while (it.hasNext()) {
                LongInterval longInterval = (LongInterval) it.next();
                downlinkStarts.add(Long.valueOf(longInterval.start));
                downlinkEnds.add(Long.valueOf(longInterval.end));
            }
        }
        // Runs whether or not the list was null.
        ListUtils.inspect(downlinkMeters);
    }

    /**
     * Same split as the downlink setter, into uplinkStarts and uplinkEnds, with the same null and
     * empty handling.
     */
    public final void setUplinkIntervals(ArrayList uplinkMeters) {
        if (uplinkMeters != null) {
            uplinkStarts = new ArrayList();
            uplinkEnds = new ArrayList();
            Iterator it = uplinkMeters.iterator();
            while (it.hasNext()) {
                LongInterval longInterval = (LongInterval) it.next();
                uplinkStarts.add(Long.valueOf(longInterval.start));
                uplinkEnds.add(Long.valueOf(longInterval.end));
            }
        }
        ListUtils.inspect(uplinkMeters);
    }
}
