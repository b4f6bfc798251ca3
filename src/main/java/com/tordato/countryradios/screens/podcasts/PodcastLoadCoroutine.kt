/*
 * Loads podcast episodes into the view model's mutableEpisodes state: it first publishes
 * PodcastsLoading, runs the fetch on the IO dispatcher, then publishes either the fetched result
 * or a PodcastsError carrying dbResult.
 */
package com.tordato.countryradios.screens.podcasts

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PodcastLoadCoroutine(
    private val viewModel: PodcastsViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableEpisodes.value = PodcastsLoading
        val dbResult: String = com.facebook.appevents.i.q(false)
        try {
            val result = withContext(Dispatchers.IO) {
                FetchPodcastsCoroutine(viewModel, dbResult).fetch()
            }
            viewModel.mutableEpisodes.value = result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.mutableEpisodes.value = PodcastsError(dbResult, PodcastsErrorType.UNKNOWN)
        }
    }
}
