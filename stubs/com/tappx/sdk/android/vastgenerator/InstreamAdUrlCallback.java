// Stand-in for com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback (Tappx SDK).
package com.tappx.sdk.android.vastgenerator;

import com.tappx.sdk.android.TappxAdError;

public interface InstreamAdUrlCallback {
    void onInstreamAdUrlLoaded(String url);

    void onInstreamAdLoadFailed(TappxAdError error);
}
