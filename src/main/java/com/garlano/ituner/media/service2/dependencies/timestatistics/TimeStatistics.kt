package com.garlano.ituner.media.service2.dependencies.timestatistics

/**
 * Times the current play: startTimestamp is when it began, in seconds (0 when nothing is timed).
 * The played time goes to usageStorage and its milestones to analytics.
 */
class TimeStatistics(
    val usageStorage: Any,
    val analytics: Any,
) {
    var startTimestamp: Long = 0L
}
