/*
 * Builds a DataQualityValidator for Koin, passing it the one dependency the scope resolves by
 * type; any definition parameters are ignored.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.testing.business.DataQualityValidator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataQualityValidatorFactory : Function2<Scope, ParametersHolder, DataQualityValidator> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): DataQualityValidator =
        DataQualityValidator(scope.get())
}
