package com.garlano.ituner.usagetracker

/** The usage tracker module that the application sets up (ItunerApplication.appUsageTrackerModule). */
typealias AppUsageTrackerModule = UsageStorage
