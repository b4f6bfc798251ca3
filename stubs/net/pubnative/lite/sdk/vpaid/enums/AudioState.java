// Stand-in for net.pubnative.lite.sdk.vpaid.enums.AudioState (PubNative HyBid SDK).
package net.pubnative.lite.sdk.vpaid.enums;

public enum AudioState {
    ON, MUTED, DEFAULT
}
