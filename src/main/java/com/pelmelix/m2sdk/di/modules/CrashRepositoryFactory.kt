package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.CrashRepository
import com.pelmelix.m2sdk.database.daos.CrashDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates the CrashRepository backed by the CrashDao
 */
val CrashRepositoryFactory: (Scope, ParametersHolder) -> CrashRepository = { it: Scope, _: ParametersHolder ->
    CrashRepository(it.get(CrashDao::class))
}
