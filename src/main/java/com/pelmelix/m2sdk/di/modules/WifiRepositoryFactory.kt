/*
 * Builds a WifiRepository from the WifiDao held in the given Koin scope and ignores the call
 * parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.database.daos.WifiDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val WifiRepositoryFactory: (Scope, ParametersHolder) -> WifiRepository = { it: Scope, _: ParametersHolder ->
    WifiRepository(it.get(WifiDao::class)).apply {
        // Inside apply, so the repository itself is returned after being switched into testing
        // mode.
        setTesting(true)
    }
}
