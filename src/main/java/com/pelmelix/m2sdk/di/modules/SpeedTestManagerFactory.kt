/*
 * Koin definition building a SpeedTestManager from two dependencies the scope resolves by type;
 * definition parameters are not used.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SpeedTestManagerFactory : Function2<Scope, ParametersHolder, SpeedTestManager> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SpeedTestManager =
        SpeedTestManager(scope.get(), scope.get())
}
