/*
 * Creates a fresh CrashCollector without dependencies, ignoring both the scope and the call
 * parameters.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.logger.CrashCollector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CrashCollectorFactory: (Scope, ParametersHolder) -> CrashCollector = { it: Scope, _: ParametersHolder ->
    CrashCollector()
}
