/*
 * Makes AnalyticsManager another name for AnalyticsTracker, so code using either name shares one
 * type.
 */
package com.garlano.ituner.analytics2

typealias AnalyticsManager = AnalyticsTracker
