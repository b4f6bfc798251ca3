// Stand-in for the CellRebel SDK's UdpMessageType (com.cellrebel.sdk.trafficprofile.udp, not served
// by any registry): the kinds of traffic-profile datagram; b is the id a datagram starts with.
package com.cellrebel.sdk.trafficprofile.udp;

public enum UdpMessageType {
    HANDSHAKE(1),
    DOWNLINK(2),
    UPLINK(3);

    public final int b;

    UdpMessageType(int id) {
        this.b = id;
    }

    /** The type with the given id, or null. */
    public static UdpMessageType a(int id) {
        for (UdpMessageType type : values()) {
            if (type.b == id) {
                return type;
            }
        }
        return null;
    }
}
