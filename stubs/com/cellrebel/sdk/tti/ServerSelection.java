// Stand-in for the CellRebel SDK's ServerSelection (com.cellrebel.sdk.tti, not served by any
// registry): only the factory type of its latency measurers, which the project implements; no
// member of it is called.
package com.cellrebel.sdk.tti;

public class ServerSelection {
    public interface LatencyMeasurerFactory {
    }
}
