/*
 * Failure state for one country's podcast request, compared by country code and error type, so two
 * errors for the same country and cause are equal and hash alike.
 */
package com.tordato.countryradios.screens.podcasts

class PodcastsError(
    val countryCode: String,
    val errorType: PodcastsErrorType
) : PodcastsState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PodcastsError) return false

        return countryCode == other.countryCode &&
                errorType == other.errorType
    }

    override fun hashCode(): Int {
        var result = countryCode.hashCode()
        result = 31 * result + errorType.hashCode()
        return result
    }

    override fun toString(): String {
        return "Error(countryCode=$countryCode, type=$errorType)"
    }
}
