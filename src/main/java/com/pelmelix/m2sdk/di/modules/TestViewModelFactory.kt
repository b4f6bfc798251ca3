/*
 * Koin definition that creates a new TestViewModel with no dependencies; the scope and parameters
 * are ignored.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.viewmodel.TestViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TestViewModelFactory : Function2<Scope, ParametersHolder, TestViewModel> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): TestViewModel =
        TestViewModel()
}
