/*
 * Datagram reader that stops reporting remaining work once a fixed number of items has been
 * enqueued or the shared stop flag is set.
 */
package com.cyleren;

import java.nio.channels.DatagramChannel;

public final class BoundedDatagramReader extends BaseDatagramReader {

    public final int limit;
    public int count = 0;

    public BoundedDatagramReader(ExecutorConfig config, DatagramChannel ds, com.criteo.publisher.util.q ewh, ExecutorState es, com.google.android.exoplayer2.mediacodec.u cc) {
        super(config, ds, ewh, es, cc);
        // The cap is packets per round times rounds, so 10 packets and 3 rounds allow 30 items;
        // count is never reset here.
        this.limit = config.packetCount * config.roundCount;
    }

    @Override
    public final void enqueue(ReadItem item) {
        this.items.add(item);
        this.count++;
    }

    @Override
    public final boolean hasRemaining() {
        return (this.count < this.limit) && !this.stopped.get();
    }
}
