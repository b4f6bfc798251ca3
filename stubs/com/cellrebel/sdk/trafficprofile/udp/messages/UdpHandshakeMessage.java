// Stand-in for the CellRebel SDK's UdpHandshakeMessage (com.cellrebel.sdk.trafficprofile.udp.messages,
// not served by any registry): the server's handshake datagram; its header is read as for any
// UdpMessage, the address after it by the receiver.
package com.cellrebel.sdk.trafficprofile.udp.messages;

public class UdpHandshakeMessage extends UdpMessage {
    public UdpHandshakeMessage(byte[] data) {
        super(data);
    }
}
