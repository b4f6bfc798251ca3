/*
 * Declares the Koin module that builds the SDK's Room database once and exposes each of its DAOs
 * as a singleton taken from that same database instance.
 */
package com.pelmelix.m2sdk.di.modules

import androidx.room.Room
import com.pelmelix.m2sdk.database.SDKDatabase
import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.database.daos.LocationDao
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.NDTDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.WifiDao
import org.koin.dsl.module

val DatabaseModule = module {

    // add migrations here
    val migration1To68 = Migration1To68()
    // Each migration object is created once, when the module is built, and handed to Room below;
    // Room chains migrations by their start and end versions, so a version 72 file runs 72 to 73,
    // 73 to 74, then 74 to 75 when the database targets 75.
    val migration68To70 = Migration68To70()
    val migration70To71 = Migration70To71()
    val migration71To72 = Migration71To72()
    val migration72To73 = Migration72To73()
    val migration73To74 = Migration73To74()
    val migration74To75 = Migration74To75()

    single<SDKDatabase> {
        Room.databaseBuilder(get(), SDKDatabase::class.java, SDKDatabase.DATABASE_NAME)
            .addMigrations(
                migration1To68,
                migration68To70,
                migration70To71,
                migration71To72,
                migration72To73,
                migration73To74,
                migration74To75
            )
            .build()
    }
    // Every DAO is read from the single database, so all DAOs share one database instance, which
    // Koin builds on the first request for the database or any DAO.
    single<CounterDao> { get<SDKDatabase>().counterDao() }
    single<LocationDao> { get<SDKDatabase>().locationDao() }
    single<WifiDao> { get<SDKDatabase>().wifiDao() }
    single<MNSIDao> { get<SDKDatabase>().mnsiDao() }
    single<NDTDao> { get<SDKDatabase>().ndtDao() }
    single<NoSignalMNSIDao> { get<SDKDatabase>().noSignalMNSIDao() }
    single<BadSignalsDao> { get<SDKDatabase>().badSignalsDao() }
    single<CrashDao> { get<SDKDatabase>().crashDao() }
}
