/*
 * Loads the podcasts for one country code and maps the outcome to a state: a list gives Success, a
 * null result gives REQUEST_FAILED, and an SQLiteException gives DATABASE_CRASH; other exceptions
 * propagate to the caller.
 */
package com.tordato.countryradios.screens.podcasts

import android.database.sqlite.SQLiteException

class FetchPodcastsCoroutine(
    private val repository: PodcastsViewModel,
    private val countryCode: String
) {
    suspend fun fetch(): PodcastsState {
        return try {
            val podcasts = repository.repository.getPodcastsByCountry(countryCode)
            if (podcasts != null)
                PodcastsSuccess(countryCode, podcasts)
            else
                PodcastsError(countryCode, PodcastsErrorType.REQUEST_FAILED)
        } catch (e: SQLiteException) { PodcastsError(countryCode, PodcastsErrorType.DATABASE_CRASH) }
    }
}
