/*
 * Koin definition building a MonitorStatsManager from two scope-resolved dependencies; resolution
 * fails if either type has no registered definition.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MonitorStatsManagerFactory : Function2<Scope, ParametersHolder, MonitorStatsManager> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): MonitorStatsManager =
        MonitorStatsManager(scope.get(), scope.get())
}
