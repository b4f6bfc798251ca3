/*
 * Registers the repositories with Koin: location, device and MNSI are shared singletons, while API
 * key, NDT, bad-signal, no-signal MNSI and Wi-Fi use factory.
 */
package com.pelmelix.m2sdk.di.modules

import org.koin.dsl.module

val RepositoryModule = module {

    /**
     * Repositories
     */

    /**
     * Location Info
     */
    single { LocationRepositoryDefinition.invoke(this, it) }

    /**
     * Device Info
     */
    single { DeviceRepositoryDefinition.invoke(this, it) }

    /**
     * API Key
     */
    factory { ApiKeyRepositoryDefinition.invoke(this, it) }

    /**
     * NDT
     */
    factory { NDTRepositoryDefinition.invoke(this, it) }


    single { MNSIRepositoryDefinition.invoke(this, it) }


    // A factory builds a new instance on every request, so each one gets setTesting(true) again.
    factory { BadSignalsRepositoryFactory.invoke(this, it) }

    factory { NoSignalMNSIRepositoryFactory.invoke(this, it) }

    factory { WifiRepositoryFactory.invoke(this, it) }
}
