// Stand-in for the CellRebel SDK's UdpMessageReceiver (com.cellrebel.sdk.trafficprofile.udp, not
// served by any registry): a is the socket datagrams are received on.
package com.cellrebel.sdk.trafficprofile.udp;

import java.net.DatagramSocket;

public class UdpMessageReceiver {
    public final DatagramSocket a;

    public UdpMessageReceiver(DatagramSocket socket) {
        this.a = socket;
    }
}
