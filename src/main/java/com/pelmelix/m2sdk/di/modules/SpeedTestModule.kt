/*
 * Registers ThroughputConfigUtil and SpeedTestManager as Koin singletons, each created lazily on
 * first request through its factory object.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.speed_test.SpeedTestManager
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import org.koin.dsl.module

val SpeedTestModule = module {
    single<ThroughputConfigUtil>(definition = ThroughputConfigUtilFactory)
    single<SpeedTestManager>(definition = SpeedTestManagerFactory)
}
