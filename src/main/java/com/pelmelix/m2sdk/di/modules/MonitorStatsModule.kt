/*
 * Registers MonitorStatsManager as a lazily created Koin singleton built by its factory.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsManager
import org.koin.dsl.module

val MonitorStatsModule = module {

    single<MonitorStatsManager>(definition = MonitorStatsManagerFactory)
}
