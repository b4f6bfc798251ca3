// Stand-in for the CellRebel SDK's TrafficProfileMetric (com.cellrebel.sdk.networking.beans.request, not served by
// any registry): callers only mark it sending or not (see BaseMetric).
package com.cellrebel.sdk.networking.beans.request;

public class TrafficProfileMetric extends BaseMetric {
}
