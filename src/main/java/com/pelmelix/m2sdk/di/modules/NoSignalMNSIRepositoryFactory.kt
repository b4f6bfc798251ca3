/*
 * Builds a NoSignalMNSIRepository from the NoSignalMNSIDao held in the given Koin scope and
 * ignores the call parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NoSignalMNSIRepositoryFactory: (Scope, ParametersHolder) -> NoSignalMNSIRepository = { it: Scope, _: ParametersHolder ->
    NoSignalMNSIRepository(it.get(NoSignalMNSIDao::class)).apply {
        // Inside apply, so the configured repository itself is returned rather than the setter's
        // result.
        setTesting(true)
    }
}
