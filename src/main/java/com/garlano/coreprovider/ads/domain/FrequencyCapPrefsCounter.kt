/*
 * Impression counter for one frequency cap, with Gson names so it can be stored as JSON. It is
 * immutable: incrementImpressions returns a new copy, so callers must keep the returned value.
 * hasReachedCap and isExpired are separate checks, and neither resets the count or the time
 * window.
 */
package com.garlano.coreprovider.ads.domain

import com.google.gson.annotations.SerializedName

data class FrequencyCapPrefsCounter(
    @SerializedName("max_impressions")
    private val maxImpressions: Int,
    @SerializedName("current_impressions")
    private val currentImpressions: Int,
    @SerializedName("time_start_ms")
    private val timeStartMs: Long,
    @SerializedName("time_expiration_ms")
    private val timeExpirationMs: Long
) {

    fun hasReachedCap(): Boolean {
        // With maxImpressions at 0 or below, the cap counts as reached from the start.
        return currentImpressions >= maxImpressions
    }

    fun incrementImpressions(): FrequencyCapPrefsCounter {
        val currentImpressionsIncremented = currentImpressions + 1
        // Clamped at the cap: with max 3 and current 3, the increment gives 4, which is cut back
        // to 3.
        val newCurrentImpressions = if (currentImpressionsIncremented > maxImpressions) {
            maxImpressions
        } else currentImpressionsIncremented

        return copy(
            maxImpressions = maxImpressions,
            currentImpressions = newCurrentImpressions,
            timeStartMs = timeStartMs,
            timeExpirationMs = timeExpirationMs
        )
    }

    fun isExpired(currentTimeMs: Long): Boolean {
        // Expiry is inclusive, so a time equal to timeExpirationMs counts as expired. timeStartMs
        // plays no part in this check.
        return currentTimeMs >= timeExpirationMs
    }

    /**
     * equals is still generated for the data class over the same four fields, so it agrees with
     * this hash.
     */
    override fun hashCode(): Int {
        var result = timeStartMs.hashCode()
        result = 31 * result + timeExpirationMs.hashCode()
        result = 31 * result + maxImpressions
        result = 31 * result + currentImpressions
        return result
    }

    override fun toString(): String {
        return "FrequencyCapPrefsCounter(timeStartMs=$timeStartMs, timeExpirationMs=$timeExpirationMs, maxImpressions=$maxImpressions, currentImpressions=$currentImpressions)"
    }
}
