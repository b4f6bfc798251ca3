/*
 * Keeps, for one ad format, a map from time limits in seconds to lists of AdSdk. appendConfig
 * fills the map, and mergeWith combines it with another config's map. Both change this instance
 * and return it, so calls can be chained. Merging concatenates the lists under each key, puts the
 * first map's entries before the second's, and keeps duplicates.
 */
package com.mibefen.sdk.configuration

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class TimeLimitConfig constructor(
    val adFormat: AdFormat
) {

    fun mergeTimeLimits(
        firstMap: Map<Int, List<AdSdk>>,
        secondMap: Map<Int, List<AdSdk>>
    ): MutableMap<Int, List<AdSdk>> {
        // For first {30=[A]} and second {30=[B], 60=[C]}, grouping gives 30=[[A],[B]] and
        // 60=[[C]], which flatten to 30=[A, B] and 60=[C]. Keys keep the order in which they first
        // appear.
        val merged = sequenceOf(
            firstMap.asSequence(),
            secondMap.asSequence()
        ).flatten()
            .groupBy(
                { it.key },
                { it.value }
            ).mapValues { (_, value) -> value.flatten() }

        return merged.toMutableMap()
    }

    var timeLimitInSeconds: MutableMap<Int, List<AdSdk>> = mutableMapOf()

    fun appendConfig(timeout: Int, timeLimit: Array<AdSdk>): TimeLimitConfig {
        // This replaces any list already stored under the same timeout rather than adding to it.
        this.timeLimitInSeconds[timeout] = timeLimit.toList()

        return this
    }

    fun mergeWith(timeLimit: TimeLimitConfig): TimeLimitConfig {
        // A config with another ad format is ignored, and this config is returned unchanged.
        if (timeLimit.adFormat != this.adFormat) return this

        this.timeLimitInSeconds = this.mergeTimeLimits(
            timeLimitInSeconds,
            timeLimit.timeLimitInSeconds
        )

        // Merges once more in the other order; the result is not used
        sequenceOf(
            timeLimit.timeLimitInSeconds.asSequence(),
            timeLimitInSeconds.asSequence()
        ).flatten()
            .groupBy(
                { it.key },
                { it.value }
            ).mapValues { (_, value) -> value.flatten() }

        return this
    }

    override fun toString(): String {
        val timeLimitsString =
            timeLimitInSeconds.entries.joinToString(separator = ", ") { (timeLimit, affectedAdSdkList) ->
                "$timeLimit=[${affectedAdSdkList.joinToString(", ") { it.name }}]"
            }
        // Each SDK is printed by name, e.g. TimeLimitConfig(adFormat=F, timeLimitInSeconds={30=[A,
        // B]}).
        return "TimeLimitConfig(adFormat=$adFormat, timeLimitInSeconds={$timeLimitsString})"
    }
}
