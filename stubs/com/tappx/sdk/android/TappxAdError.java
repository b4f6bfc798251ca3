// Stand-in for com.tappx.sdk.android.TappxAdError (Tappx SDK).
package com.tappx.sdk.android;

public enum TappxAdError {
    NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, UNSPECIFIED
}
