package com.garlano.ituner.appunlock

/** The app-unlock repository that AppSettingsManager and the preferences screen ask. */
typealias AppUnlockRepository = AppUnlockStreamResolver
