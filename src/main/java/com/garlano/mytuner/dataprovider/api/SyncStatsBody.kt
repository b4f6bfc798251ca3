/*
 * Builds the JSON body for a stats sync request by copying constructor arguments into private
 * fields that Gson writes under snake_case keys. Each stats list holds maps, so its entries
 * serialize as JSON objects with whatever keys the caller put in. The getters expose only the five
 * lists, while equals, hashCode and toString cover all nine fields, including the identity strings
 * and the user token.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.gson.annotations.SerializedName

/**
 * Any of the five stats lists may be null; volume changes accept any List, while the other four
 * require an ArrayList.
 */
class SyncStatsBody(

    appCodename: String,
    appVersion: String,
    deviceToken: String,

    playbackStats: ArrayList<HashMap<String, Any>>?,
    songStats: ArrayList<HashMap<String, Any>>?,
    usageStats: ArrayList<HashMap<String, Any>>?,
    podcastStats: ArrayList<HashMap<String, Any>>?,
    volumeChangeStats: List<HashMap<String, Any>>?
) {

    @SerializedName("app_codename")
    private val appCodename: String = appCodename

    @SerializedName("app_version")
    private val appVersion: String = appVersion

    @SerializedName("device_token")
    private val deviceToken: String = deviceToken

    /**
     * Set to an empty string here and no constructor argument changes it, so a body built through
     * the constructor sends an empty user token.
     */
    @SerializedName("user_token")
    private val userToken: String? = ""

    @SerializedName("plays")
    private val playbackStats: List<HashMap<String, Any>>? = playbackStats

    @SerializedName("songs")
    private val songStats: List<HashMap<String, Any>>? = songStats

    @SerializedName("app_usage")
    private val usageStats: List<HashMap<String, Any>>? = usageStats

    @SerializedName("podcasts")
    private val podcastStats: List<HashMap<String, Any>>? = podcastStats

    @SerializedName("volume_changes")
    private val volumeChangeStats: List<HashMap<String, Any>>? = volumeChangeStats

    fun getPlaybackStats(): List<HashMap<String, Any>>? {
        return playbackStats
    }

    fun getPodcastStats(): List<HashMap<String, Any>>? {
        return podcastStats
    }

    fun getSongStats(): List<HashMap<String, Any>>? {
        return songStats
    }

    fun getUsageStats(): List<HashMap<String, Any>>? {
        return usageStats
    }

    fun getVolumeChangeStats(): List<HashMap<String, Any>>? {
        return volumeChangeStats
    }

    /**
     * Compares field by field in declaration order and stops at the first difference; list fields
     * use List.equals, so two bodies match only when their lists hold equal maps in the same
     * order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SyncStatsBody) {
            return false
        }
        if (appCodename != other.appCodename) {
            return false
        }
        if (appVersion != other.appVersion) {
            return false
        }
        if (deviceToken != other.deviceToken) {
            return false
        }
        if (userToken != other.userToken) {
            return false
        }
        if (playbackStats != other.playbackStats) {
            return false
        }
        if (songStats != other.songStats) {
            return false
        }
        if (usageStats != other.usageStats) {
            return false
        }
        if (podcastStats != other.podcastStats) {
            return false
        }
        if (volumeChangeStats != other.volumeChangeStats) {
            return false
        }
        return true
    }

    /**
     * Folds the same nine fields as equals with the usual multiply-by-31 step, mapping null fields
     * to 0, so equal bodies always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = appCodename.hashCode()
        result = result * 31 + appVersion.hashCode()
        result = result * 31 + deviceToken.hashCode()
        result = result * 31 + (userToken?.hashCode() ?: 0)
        result = result * 31 + (playbackStats?.hashCode() ?: 0)
        result = result * 31 + (songStats?.hashCode() ?: 0)
        result = result * 31 + (usageStats?.hashCode() ?: 0)
        result = result * 31 + (podcastStats?.hashCode() ?: 0)
        result = result * 31 + (volumeChangeStats?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, the device token included, with lists rendered by their own toString.
     */
    override fun toString(): String {
        return "SyncStatsBody(appCodename=$appCodename, appVersion=$appVersion, deviceToken=$deviceToken" +
                ", userToken=$userToken, playbackStats=$playbackStats, songStats=$songStats" +
                ", usageStats=$usageStats, podcastStats=$podcastStats, volumeChangeStats=$volumeChangeStats)"
    }

}
