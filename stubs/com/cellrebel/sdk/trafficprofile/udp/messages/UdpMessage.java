// Stand-in for the CellRebel SDK's UdpMessage (com.cellrebel.sdk.trafficprofile.udp.messages, not
// served by any registry): a traffic-profile datagram. Its 16-byte big-endian header holds the type
// id (int), the payload length (int) and the client timestamp (long); subclasses add a payload.
package com.cellrebel.sdk.trafficprofile.udp.messages;

import com.cellrebel.sdk.trafficprofile.udp.UdpMessageType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UdpMessage {
    public static final int HEADER = 16;

    public UdpMessageType a;
    /** Client timestamp in ms. */
    public long b;

    public UdpMessage() {
    }

    public UdpMessage(byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        a = UdpMessageType.a(buffer.getInt());
        buffer.getInt();
        b = buffer.getLong();
    }

    /** The datagram's bytes, stamped with the given client time. */
    public byte[] a(long timestamp) {
        b = timestamp;
        byte[] payload = payload();
        ByteBuffer buffer = ByteBuffer.allocate(HEADER + payload.length).order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(a == null ? 0 : a.b).putInt(payload.length).putLong(b).put(payload);
        return buffer.array();
    }

    protected byte[] payload() {
        return new byte[0];
    }
}
