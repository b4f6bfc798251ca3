// Stand-in for com.unity3d.services.core.webview.bridge.Invocation (Unity Ads SDK): one batch of calls
// from the SDK's web view, whose callbacks are then sent back.
package com.unity3d.services.core.webview.bridge;

public class Invocation {
    private final int id;
    private boolean callbacksSent;

    public Invocation(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean sendInvocationCallback() {
        callbacksSent = true;
        return true;
    }

    public boolean isCallbacksSent() {
        return callbacksSent;
    }
}
