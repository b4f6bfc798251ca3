/*
 * Koin definition building ThroughputConfigUtil from five scope-resolved dependencies, passed by
 * name so each is resolved as the type of its matching constructor parameter; the first request
 * fails if any is unregistered.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ThroughputConfigUtilFactory : Function2<Scope, ParametersHolder, ThroughputConfigUtil> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ThroughputConfigUtil =
        ThroughputConfigUtil(
            ndtRepository = scope.get(),
            mnsiRepository = scope.get(),
            speedTestNDTApiClient = scope.get(),
            locationProvider2 = scope.get(),
            context = scope.get(),
        )
}
