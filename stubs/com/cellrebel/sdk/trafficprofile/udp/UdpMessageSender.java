// Stand-in for the CellRebel SDK's UdpMessageSender (com.cellrebel.sdk.trafficprofile.udp, not served
// by any registry): sends on socket c to host a, port b.
package com.cellrebel.sdk.trafficprofile.udp;

import java.net.DatagramSocket;

public class UdpMessageSender {
    public final String a;
    public final int b;
    public final DatagramSocket c;

    public UdpMessageSender(String host, int port, DatagramSocket socket) {
        this.a = host;
        this.b = port;
        this.c = socket;
    }
}
