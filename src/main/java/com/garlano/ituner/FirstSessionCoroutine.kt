/*
 * Records details of the first session once, as the application starts. The block runs only when
 * getOtherSessionsCount is at most one and a_2.n, given first_session_properties_complete with
 * default false, returns false. It passes the current epoch second and the version name to a_2.F
 * and a_2.G under the first_session keys. It then sets both values as analytics user properties
 * and finally calls a_2.D with true on the same key that guards the block.
 */
package com.garlano.ituner

import com.garlano.player.playlist.parser.AnalyticsUserProperties
import com.tordato.radios.no.R
import java.time.Instant

class FirstSessionCoroutine(private val app: ItunerApplication) {
    fun run() {
        val sessionsCount = app.appUsageTrackerModule.getOtherSessionsCount()
        if (sessionsCount <= 1 && !io.cyvonex.geolocation.data.db.a_2.n(
                app.appUsageTrackerModule.application,
                R.string.first_session_properties_complete,
                false
            )
        ) {
            // Seconds since the Unix epoch, not the milliseconds that ItunerApplication stores for
            // the first launch time.
            val nowTimestamp = Instant.now().epochSecond
            val usageTracker = app.appUsageTrackerModule
            val versionName = app.getAppVersionName()
            val context = usageTracker.application

            io.cyvonex.geolocation.data.db.a_2.F(context, R.string.first_session_timestamp, nowTimestamp)
            io.cyvonex.geolocation.data.db.a_2.G(context, R.string.first_session_version_name, versionName)

            val timestampAnalytics = app.analyticsManager
            AnalyticsUserProperties.set("FIRST_SESSION_TIMESTAMP", nowTimestamp.toString(), timestampAnalytics.sinks)
            val versionAnalytics = app.analyticsManager
            // Reads the version name again instead of reusing versionName; both come from the same
            // package lookup.
            AnalyticsUserProperties.set("FIRST_SESSION_VERSION", app.getAppVersionName(), versionAnalytics.sinks)
            // Called last, after both user properties are set, with the same key the guard above
            // passes to a_2.n.
            io.cyvonex.geolocation.data.db.a_2.D(context, R.string.first_session_properties_complete, true)
        }
    }
}
