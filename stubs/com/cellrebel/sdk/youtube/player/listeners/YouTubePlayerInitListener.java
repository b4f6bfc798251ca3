// Stand-in for the CellRebel SDK's YouTubePlayerInitListener
// (com.cellrebel.sdk.youtube.player.listeners, not served by any registry): told of the player once
// it is ready.
package com.cellrebel.sdk.youtube.player.listeners;

import com.cellrebel.sdk.youtube.player.YouTubePlayer;

public interface YouTubePlayerInitListener {
    void l(YouTubePlayer player);
}
