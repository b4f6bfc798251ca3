// Stand-in for com.inmobi.sdk.SdkInitializationListener (InMobi SDK).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
