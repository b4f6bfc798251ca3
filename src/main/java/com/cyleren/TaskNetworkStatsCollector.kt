/*
 * Holds the inputs of one task's network measurement, plus a uid captured at construction and four
 * byte counters that start at -1. Equality and hashing use listener, mediaSource, taskName,
 * metered, sampleCount, startUid, startRxBytes, endTxBytes and uploadEnabled. They leave out
 * owner, castSession, startTxBytes and endRxBytes.
 */
package com.cyleren

import com.garlano.ituner.media.player.cast.OtherCastMediaPlayer

class TaskNetworkStatsCollector(
    val owner: UidProvider,
    val listener: NetworkStatsListener,
    val mediaSource: com.google.android.exoplayer2.source.h,
    val castSession: OtherCastMediaPlayer,
    val taskName: String,
    val metered: Boolean,
    val sampleCount: Int,
    val uploadEnabled: Boolean) {

    /**
     * startUid is taken once from owner.uid() at construction, so a later change in the owner's
     * uid does not affect equality.
     */
    val startUid: Int = owner.uid()

    /**
     * All four counters are mutable. Writing startRxBytes or endTxBytes changes equality and hash,
     * so don't change them while the instance is a key in a hash set or map.
     */
    var startRxBytes: Long = -1

    var startTxBytes: Long = -1

    var endRxBytes: Long = -1

    var endTxBytes: Long = -1

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass rejects null and subclasses.
        if (TaskNetworkStatsCollector::class.java != other?.javaClass) {
            return false
        }
        val o = other as TaskNetworkStatsCollector
        if (listener != o.listener) {
            return false
        }
        if (mediaSource != o.mediaSource) {
            return false
        }
        if (taskName != o.taskName) {
            return false
        }
        if (metered != o.metered) {
            return false
        }
        if (sampleCount != o.sampleCount) {
            return false
        }
        if (startUid != o.startUid) {
            return false
        }
        if (startRxBytes != o.startRxBytes) {
            return false
        }
        if (endTxBytes != o.endTxBytes) {
            return false
        }
        if (uploadEnabled != o.uploadEnabled) {
            return false
        }
        return true
    }

    /**
     * Draws on exactly the nine fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = listener.hashCode()
        result = ServiceStateHelper.combineHashString(
            31 * (31 * result + mediaSource.hashCode()),
            taskName
        )
        result = ServiceStateHelper.combineHashBoolean(metered, result)
        result = 31 * (result + sampleCount)
        result = 31 * (result + startUid)
        result = ServiceStateHelper.combineHashLong(startRxBytes, result)
        result = ServiceStateHelper.combineHashLong(endTxBytes, result)
        return result + uploadEnabled.hashCode()
    }

}
