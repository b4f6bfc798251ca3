/*
 * Registers one SharedPreferences singleton under the sdk_preferences qualifier, so injection
 * sites must request that qualifier to get it.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.SharedPreferences
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val PreferencesModule = module {

    single<SharedPreferences>(
        qualifier = StringQualifier("sdk_preferences"),
        definition = SharedPreferencesFactory
    )
}
