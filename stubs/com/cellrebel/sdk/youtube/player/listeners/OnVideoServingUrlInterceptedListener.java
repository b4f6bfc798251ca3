// Stand-in for the CellRebel SDK's OnVideoServingUrlInterceptedListener
// (com.cellrebel.sdk.youtube.player.listeners, not served by any registry): told the time in ms and
// the host of each video-serving request seen.
package com.cellrebel.sdk.youtube.player.listeners;

public interface OnVideoServingUrlInterceptedListener {
    void c(long time, String servingUrl);
}
