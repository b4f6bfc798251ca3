// Stand-in for com.unity3d.services.core.webview.bridge.SharedInstances (Unity Ads SDK). a is its shared
// callback invoker: it sends the invocation's callbacks back.
package com.unity3d.services.core.webview.bridge;

public final class SharedInstances {
    private SharedInstances() {
    }

    public static void a(Invocation invocation) {
        invocation.sendInvocationCallback();
    }
}
