/*
 * Koin definition that builds an IngestionApiClient from the single constructor dependency
 * resolved by type in the calling scope, ignoring definition parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IngestionApiClientFactory : Function2<Scope, ParametersHolder, IngestionApiClient> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): IngestionApiClient =
        IngestionApiClient(scope.get())
}
