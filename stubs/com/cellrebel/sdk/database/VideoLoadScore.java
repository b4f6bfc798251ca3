// Stand-in for the CellRebel SDK's VideoLoadScore (com.cellrebel.sdk.database, not served by any
// registry): a video-load score row; callers only store it.
package com.cellrebel.sdk.database;

public class VideoLoadScore {
}
