/*
 * Opens the sdk-settings SharedPreferences file with the Context resolved from the Koin scope;
 * MODE_PRIVATE keeps the file readable only by the calling app.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedPreferencesFactory : Function2<Scope, ParametersHolder, SharedPreferences> {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): SharedPreferences =
        scope.get<Context>()
            .getSharedPreferences(
                "sdk-settings",
                Context.MODE_PRIVATE
            )

}
