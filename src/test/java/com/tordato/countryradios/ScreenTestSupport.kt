package com.tordato.countryradios

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garlano.stationservice.StationServiceServer
import java.nio.file.Paths
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The screen tests' shared waits and reads. */

/** Runs the main looper until [value] gives a result, or fails naming [what]. */
fun <T> until(what: String, value: () -> T?): T {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        value()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("$what: timed out")
}

/** The non-blank texts [v] shows. */
fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Starts the stand-in station service on a free port and points the app's API settings at it. */
fun startStationService(): StationServiceServer {
    val server = StationServiceServer.start(0, Paths.get("stubs/station-service/data.json"))
    for (key in listOf("station_service.api_url", "station_service.stats_url", "station_service.search_url")) {
        System.setProperty(key, "http://127.0.0.1:${server.port}/api/")
    }
    return server
}
