// Stand-in for com.amazon.aps.shared.util.APSNetworkManager (Amazon APS SDK): posts the SDK's event
// reports. The stand-in has no ad server to report to, so the SDK's posted send (a) sends nothing.
package com.amazon.aps.shared.util;

public class APSNetworkManager {
    public static void a(APSNetworkManager manager, String url, String appKey, String body) {
    }
}
