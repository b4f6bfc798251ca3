// Stand-in for the CellRebel SDK's SDKRoomDatabase (com.cellrebel.sdk.database, not served by any
// registry): its tables are in-memory DAOs.
package com.cellrebel.sdk.database;

import com.cellrebel.sdk.database.dao.InMemoryDAO;
import com.cellrebel.sdk.networking.beans.request.VideoMetric;

public class SDKRoomDatabase {
    private final InMemoryDAO<VideoLoadScore> videoScores = new InMemoryDAO<>();
    private final InMemoryDAO<VideoMetric> videos = new InMemoryDAO<>();

    public InMemoryDAO<VideoLoadScore> videoScoreDao() {
        return videoScores;
    }

    public InMemoryDAO<VideoMetric> videoDao() {
        return videos;
    }
}
