/*
 * Success state holding one country's podcast list. Equality and hash use both the code and the
 * list's own equals and hashCode, so results with equal contents compare equal.
 */
package com.tordato.countryradios.screens.podcasts

class PodcastsSuccess(
    val countryCode: String,
    val podcasts: List<Any>
) : PodcastsState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastsSuccess) return false

        return countryCode == other.countryCode && podcasts == other.podcasts
    }

    override fun hashCode(): Int {
        var result = countryCode.hashCode()
        result = 31 * result + podcasts.hashCode()
        return result
    }

    override fun toString(): String {
        return "Success(countryCode=$countryCode, data=$podcasts)"
    }
}
