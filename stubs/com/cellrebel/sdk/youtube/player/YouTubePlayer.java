// Stand-in for the CellRebel SDK's YouTubePlayer (com.cellrebel.sdk.youtube.player, not served by any
// registry): the player a video measurement drives; c() registers a listener, e() is the call the
// project's tasks end with.
package com.cellrebel.sdk.youtube.player;

public interface YouTubePlayer {
    void c(Object listener);

    void e();
}
