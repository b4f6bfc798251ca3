// Stand-in for com.mobilefuse.sdk.SdkInitListener (MobileFuse SDK).
package com.mobilefuse.sdk;

public interface SdkInitListener {
    void onInitSuccess();

    void onInitError();
}
