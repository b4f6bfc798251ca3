/*
 * Declares the data-collection objects as Koin singletons: network, location, Wi-Fi, device info,
 * scanning, one strategy per cellular technology, and cell info. Each single is built once on
 * first request from its definition, which gets this module's scope and the call parameters, so
 * the order of these lines does not fix the order of construction.
 */
package com.pelmelix.m2sdk.di.modules

import org.koin.dsl.module

val DataCollectionModule = module {
    /**
     * Network
     */
    single { NetworkDefinition.invoke(this, it) }
    /**
     * Location
     */
    single { LocationDefinition.invoke(this, it) }

    single { WifiDefinition.invoke(this, it) }

    single { FactoryDefinition.invoke(this, it) }

    single { CellNetworkDefinition.invoke(this, it) }
    single { LocationQueryDefinition.invoke(this, it) }
    single { NetworkStatsDefinition.invoke(this, it) }

    single { WifiSignalDefinition.invoke(this, it) }

    /**
     * Device
     */
    single { DeviceInfoDefinition.invoke(this, it) }

    single { ScanDefinition.invoke(this, it) }

    // cell info technology strategies
    single { CdmaStrategyDefinition.invoke(this, it) }
    // Each cellular technology has its own strategy singleton, so supporting another technology
    // means adding its definition alongside these lines.
    single { EvdoStrategyDefinition.invoke(this, it) }
    single { GsmStrategyDefinition.invoke(this, it) }
    single { IwlanStrategyDefinition.invoke(this, it) }
    single { LteStrategyDefinition.invoke(this, it) }
    single { NrStrategyDefinition.invoke(this, it) }
    single { NrNsaStrategyDefinition.invoke(this, it) }
    single { TdscdmaStrategyDefinition.invoke(this, it) }
    single { WcdmaStrategyDefinition.invoke(this, it) }
    // cell info
    single { CellInfoDefinition.invoke(this, it) }
}
