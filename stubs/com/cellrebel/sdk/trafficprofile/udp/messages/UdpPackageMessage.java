// Stand-in for the CellRebel SDK's UdpPackageMessage (com.cellrebel.sdk.trafficprofile.udp.messages,
// not served by any registry): one measured packet: server timestamp d, packet c, profile e, flow f,
// segment g_3, iteration j and measurement sequence h, sent after the UdpMessage header.
package com.cellrebel.sdk.trafficprofile.udp.messages;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class UdpPackageMessage extends UdpMessage {
    public int c;
    public long d;
    public int e;
    public int f;
    public int g_3;
    public String h;
    public int j;

    public UdpPackageMessage() {
    }

    /** Reads a received datagram of the given length. */
    public UdpPackageMessage(byte[] data, int length) {
        super(data);
        ByteBuffer buffer = ByteBuffer.wrap(data, 0, length).order(ByteOrder.BIG_ENDIAN);
        buffer.position(HEADER);
        d = buffer.getLong();
        c = buffer.getInt();
        e = buffer.getInt();
        f = buffer.getInt();
        g_3 = buffer.getInt();
        j = buffer.getInt();
        byte[] sequence = new byte[Math.min(buffer.getInt(), buffer.remaining())];
        buffer.get(sequence);
        h = new String(sequence, StandardCharsets.UTF_8);
    }

    @Override
    protected byte[] payload() {
        byte[] sequence = (h == null ? "" : h).getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(32 + sequence.length).order(ByteOrder.BIG_ENDIAN)
                .putLong(d).putInt(c).putInt(e).putInt(f).putInt(g_3).putInt(j)
                .putInt(sequence.length).put(sequence).array();
    }
}
