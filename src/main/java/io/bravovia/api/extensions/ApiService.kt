package io.bravovia.api.extensions

import android.content.Context
import io.bravovia.api.extensions.ApiService
import io.bravovia.api.api
import io.bravovia.api.factories.DataRequestFactory
import io.bravovia.api.models.Response2
import io.bravovia.config.models.Config
import kotlin.coroutines.cancellation.CancellationException

// The receiver is not used; the request goes through the shared API instance.
internal suspend fun ApiService.getConfig(context: Context, assetKey: String) = try {
    DataRequestFactory
        .create(
            context = context,
            assetKey = assetKey
        )
        .let { api.fetchConfig(it) }
        .let(Response2<Config>::getOrThrow)
        .let { Result.success(it) }
} catch (exception: CancellationException) {
    throw exception
} catch (exception: Throwable) {
    // Any other Throwable from building the request, the fetch or getOrThrow becomes a failed Result
    // instead of propagating to the caller.
    Result.failure<Config>(exception)
}
