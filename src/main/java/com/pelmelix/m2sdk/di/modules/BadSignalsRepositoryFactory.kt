/*
 * Builds a BadSignalsRepository from the BadSignalsDao held in the given Koin scope and ignores
 * the call parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.features.badsignals.BadSignalsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BadSignalsRepositoryFactory: (Scope, ParametersHolder) -> BadSignalsRepository = { it: Scope, _: ParametersHolder ->
    BadSignalsRepository(it.get(BadSignalsDao::class)).apply {
        // Inside apply, so the factory returns the repository itself rather than the setter's
        // result.
        setTesting(true)
    }
}
