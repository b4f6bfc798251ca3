// Stand-in for the CellRebel SDK's ParallelLatencyNetworkChecker (com.cellrebel.sdk.utils, not served
// by any registry): b(host) is the time in ms a TCP connection to host (port 443) took, or null when
// none could be made within 5 s.
package com.cellrebel.sdk.utils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ParallelLatencyNetworkChecker {

    public Integer b(String host) {
        long start = System.currentTimeMillis();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, 443), 5000);
            return (int) (System.currentTimeMillis() - start);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
