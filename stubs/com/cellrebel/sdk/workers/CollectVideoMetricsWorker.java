// Stand-in for the CellRebel SDK's CollectVideoMetricsWorker (com.cellrebel.sdk.workers, not served
// by any registry): the player measured (z) and the listener registered on it (A).
package com.cellrebel.sdk.workers;

import com.cellrebel.sdk.youtube.player.YouTubePlayer;

public class CollectVideoMetricsWorker {
    public YouTubePlayer z;
    public Object A;
}
