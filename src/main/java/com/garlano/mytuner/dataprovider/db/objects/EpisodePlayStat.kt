/*
 * Gives a read-only view of a stored episode-play row. Each property reads the record when it is
 * accessed, so later changes to the record show through.
 */
package com.garlano.mytuner.dataprovider.db.objects

import com.garlano.mytuner.dataprovider.db.greendao.GDAOEpisodePlay

class EpisodePlayStat(@JvmField val record: GDAOEpisodePlay) {
    val podcastId: Long? get() = record.podcast_id
    val episodeId: Long? get() = record.episode_id
    val startDate: String? get() = record.start_date
    val connectingDate: String? get() = record.connecting_date
    val timePlayed: Long? get() = record.time_played
    val success: Boolean? get() = record.success
}
