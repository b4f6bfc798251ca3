/*
 * Sends error reports to a remote endpoint, but only when the stored configuration enables them.
 * record passes a lambda that calls the factory to recordWithBuilder. recordWithBuilder checks the
 * flag first, so no request is ever built while reporting is disabled. It then sends the request
 * and returns the server's success flag.
 */
package io.bravovia.error

import android.content.Context
import io.bravovia.BravoviaLog
import io.bravovia.api.api
import io.bravovia.config.ConfigStore
import io.bravovia.error.factories.ErrorRequestFactory
import io.bravovia.error.models.ErrorRequest
import io.bravovia.partners.PartnerAdapter
import kotlin.coroutines.cancellation.CancellationException

internal object ErrorCollector {

    private fun loadConfig() = ConfigStore.value?.errorCollector

    /**
     * A missing config, a missing section or a null flag all count as disabled.
     */
    private fun isEnabled(): Boolean =
        loadConfig()?.enabled == true

    suspend fun recordWithBuilder(builder: suspend () -> ErrorRequest): Boolean {
        if (!isEnabled()) return false
        // Any failure but cancellation while building or sending the request is logged and
        // reported as false
        return runCatching {
            api.recordError(builder()).success
        }.onFailure {
            if (it is CancellationException) throw it
            BravoviaLog.v("Could not record error", it)
        }.getOrDefault(false)
    }

    suspend fun record(context: Context, adapter: PartnerAdapter, error: Throwable): Boolean =
        recordWithBuilder { ErrorRequestFactory.create(context, adapter, error) }
}
