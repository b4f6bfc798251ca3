// Stand-in for the CellRebel SDK's DeviceInfoMetric (com.cellrebel.sdk.networking.beans.request, not
// served by any registry): device details; callers set the web view's user agent.
package com.cellrebel.sdk.networking.beans.request;

public class DeviceInfoMetric extends BaseMetric {
    public String userAgent;
}
