/*
 * Registers the crash collector and crash repository as lazily created Koin singletons.
 */
package com.pelmelix.m2sdk.di.modules

import org.koin.dsl.module

val CrashModule = module {
    single {
        CrashCollectorFactory.invoke(this, it)
    }

    single {
        CrashRepositoryFactory.invoke(this, it)
    }
}
