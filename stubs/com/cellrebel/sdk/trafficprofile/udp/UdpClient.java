// Stand-in for the CellRebel SDK's UdpClient (com.cellrebel.sdk.trafficprofile.udp, not served by any
// registry): only its listener, told of each datagram received (a(message, time)) or of one it
// could not read (a()).
package com.cellrebel.sdk.trafficprofile.udp;

import com.cellrebel.sdk.trafficprofile.udp.messages.UdpMessage;

public class UdpClient {
    public interface UdpClientListener {
        void a();

        void a(UdpMessage message, long receivedAt);
    }
}
