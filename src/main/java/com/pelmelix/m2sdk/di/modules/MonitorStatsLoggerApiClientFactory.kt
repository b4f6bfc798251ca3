/*
 * Koin definition building a MonitorStatsLoggerApiClient; each of its two constructor arguments is
 * resolved from the scope by its parameter type, and definition parameters are ignored.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsLoggerApiClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MonitorStatsLoggerApiClientFactory : Function2<Scope, ParametersHolder, MonitorStatsLoggerApiClient> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MonitorStatsLoggerApiClient =
        MonitorStatsLoggerApiClient(scope.get(), scope.get())
}
