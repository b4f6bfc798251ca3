/*
 * Builds an ExoPlayer from a four-entry buffer array and an optional ThroughputConfig, choosing
 * construction paths by the integer that com.criteo.publisher.h.x() returns. createPlayer first
 * loads the buffer durations into a load-control builder, then runs a version-keyed probe that
 * sets includeProperty, then builds a DefaultLoadControl. A player builder always receives that
 * load control. When a throughput config is given, it also receives a reflectively constructed
 * DefaultTrackSelector and a component built from a ConnectivityMonitor that carries the caller's
 * PersistenceStore. The finished player is wrapped, together with criteo, in ExoPlayerWrapper and
 * then PlayerHolder.
 */
package com.cyleren

import android.app.Application
import android.content.Context
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import java.util.Objects

/**
 * The criteo instance feeds the version probe, the bandwidth component and the returned
 * ExoPlayerWrapper.
 */
class PlayerFactory(val criteo: com.criteo.publisher.h) {

    /**
     * buffer must hold at least four entries, or reading buffer[3] throws
     * ArrayIndexOutOfBoundsException before any player work starts. A null throughputConfig yields
     * a player whose builder gets only the load control.
     */
    fun createPlayer(
        context: Application,
        buffer: IntArray,
        throughputConfig: ThroughputConfig?,
        networkGenerationChecker: PersistenceStore
    ): PlayerHolder {
        val player: ExoPlayer
        val allocator: androidx.media3.exoplayer.upstream.g
        val minBufferMs: Int
        val maxBufferMs: Int
        val bufferForPlaybackMs: Int
        val bufferForPlaybackAfterRebufferMs: Int
        val loadControlBuilder: com.google.android.exoplayer2.e
        val loadControl: DefaultLoadControl
        val includeProperty: Boolean
        val adRequest: com.criteo.publisher.advancednative.i?
        loadControlBuilder = com.google.android.exoplayer2.e()
        // These seeds are overwritten by the caller's buffer values further down, so they stand
        // only while the calls in between run. Each builder write in this method is preceded by
        // a_2.j on the negated f flag, and f stays false until the load control is built.
        loadControlBuilder.b = 50_000
        loadControlBuilder.c = 50_000
        loadControlBuilder.d = 2_500
        loadControlBuilder.e = 5_000
        allocator = androidx.media3.exoplayer.upstream.g(1)
        com.google.android.exoplayer2.util.a_2.j(!loadControlBuilder.f)
        loadControlBuilder.a = allocator

        // Index order is fixed: 0 is minBufferMs, 1 maxBufferMs, 2 bufferForPlaybackMs and 3
        // bufferForPlaybackAfterRebufferMs. For example, [15000, 50000, 2500, 5000] gives a 15 s
        // minimum and a 50 s maximum.
        minBufferMs = buffer[0]
        maxBufferMs = buffer[1]
        bufferForPlaybackMs = buffer[2]
        bufferForPlaybackAfterRebufferMs = buffer[3]
        com.google.android.exoplayer2.util.a_2.j(!loadControlBuilder.f)
        // Each of the five DefaultLoadControl.a calls pairs one value with a second value and
        // passes both names. With [15000, 50000, 2500, 5000] the pairs are 2500 and 0, 5000 and 0,
        // 15000 and 2500, 15000 and 5000, then 50000 and 15000.
        DefaultLoadControl.a(
            bufferForPlaybackMs,
            0,
            "bufferForPlaybackMs",
            "0"
        )
        DefaultLoadControl.a(
            bufferForPlaybackAfterRebufferMs,
            0,
            "bufferForPlaybackAfterRebufferMs",
            "0"
        )
        DefaultLoadControl.a(
            minBufferMs,
            bufferForPlaybackMs,
            "minBufferMs",
            "bufferForPlaybackMs"
        )
        DefaultLoadControl.a(
            minBufferMs,
            bufferForPlaybackAfterRebufferMs,
            "minBufferMs",
            "bufferForPlaybackAfterRebufferMs"
        )
        DefaultLoadControl.a(
            maxBufferMs,
            minBufferMs,
            "maxBufferMs",
            "minBufferMs"
        )
        // The caller's durations reach the builder only after all five calls have run.
        loadControlBuilder.b = minBufferMs
        loadControlBuilder.c = maxBufferMs
        loadControlBuilder.d = bufferForPlaybackMs
        loadControlBuilder.e = bufferForPlaybackAfterRebufferMs

        criteo.let {
            // sdkVersion is read once for the probe, but x() is called again when choosing the
            // load-control and player paths.
            val sdkVersion = com.criteo.publisher.h.x()
            // The nullable cast lets a null b through. The requireNonNull calls in the branches
            // below then throw NullPointerException, so a null b survives only below 2_013_000, or
            // in the 2_014_000 branch when A() differs from h.z().
            adRequest = it.b as com.criteo.publisher.advancednative.i?
            if (sdkVersion >= 2_019_000) {
                val dashSupported = it.A()
                val dashClassName = ExoPlayerClass.EXOPLAYER_DASH.className() + "$" + "Factory"
                Objects.requireNonNull(adRequest)
                includeProperty =
                    dashSupported != com.criteo.publisher.advancednative.i.t(dashClassName, "setCmcdConfigurationFactory") ||
                            it.B() != com.criteo.publisher.advancednative.i.t(
                        ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.className() + "$" + "Factory",
                        "setTimestampAdjusterInitializationTimeoutMs"
                    )
            } else if (sdkVersion >= 2_018_000) {
                val dashSupported = it.A()
                val dashManifestParser = ExoPlayerClass.EXOPLAYER_DASH_MANIFEST_PARSER.className()
                Objects.requireNonNull(adRequest)
                includeProperty =
                    dashSupported != com.criteo.publisher.advancednative.i.t(
                        dashManifestParser,
                        "parseDtsxChannelConfiguration"
                    ) ||
                            it.B() != com.criteo.publisher.advancednative.i.q(
                        ExoPlayerClass.EXOPLAYER_HLS_SAMPLE_STREAM_WRAPPER_CALLBACK.className()
                    )
            } else if (sdkVersion >= 2_017_000) {
                val dashSupported = it.A()
                val dashClassName = ExoPlayerClass.EXOPLAYER_DASH.className()
                Objects.requireNonNull(adRequest)
                includeProperty =
                    dashSupported != com.criteo.publisher.advancednative.i.t(
                        dashClassName, "updateLiveConfiguration"
                    ) ||
                            it.B() != com.criteo.publisher.advancednative.i.t(
                        ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.className(), "updateLiveConfiguration"
                    )
            } else if (sdkVersion >= 2_016_000) {
                val dashSupported = it.A()
                val dashRepresentation = ExoPlayerClass.EXOPLAYER_DASH_MANIFEST_REPRESENTATION.className()
                Objects.requireNonNull(adRequest)
                includeProperty =
                    dashSupported != com.criteo.publisher.advancednative.i.r(dashRepresentation, "essentialProperties") ||
                            it.B() != com.criteo.publisher.advancednative.i.r(
                        ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.className(),
                        "localConfiguration"
                    )
            } else if (sdkVersion >= 2_015_000) {
                val dashSupported = it.A()
                val dashClassName = ExoPlayerClass.EXOPLAYER_DASH.className()
                Objects.requireNonNull(adRequest)
                includeProperty =
                    dashSupported != com.criteo.publisher.advancednative.i.r(dashClassName, "baseUrlExclusionList") ||
                            it.B() != com.criteo.publisher.advancednative.i.t(
                        ExoPlayerClass.EXOPLAYER_HLS_CHUNK_SOURCE.className(),
                        "obtainsChunksForPlaylist"
                    )
            } else if (sdkVersion >= 2_014_000) {
                // Unlike the other branches, this one compares it.A() with h.z() instead of a
                // class lookup, and checks B() only on a match. A mismatch sets includeProperty to
                // true without reading adRequest.
                includeProperty = if (it.A() == com.criteo.publisher.h.z()) {
                    val hlsSupported = it.B()
                    val hlsClassName = ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.className()
                    Objects.requireNonNull(adRequest)
                    hlsSupported != com.criteo.publisher.advancednative.i.t(
                        hlsClassName,
                        "findClosestPrecedingIndependentPart"
                    )
                } else {
                    true
                }
            } else if (sdkVersion >= 2_013_000) {
                val dashSupported = it.A()
                val dashClassName = ExoPlayerClass.EXOPLAYER_DASH.className()
                Objects.requireNonNull(adRequest)
                includeProperty =
                    dashSupported != com.criteo.publisher.advancednative.i.r(dashClassName, "liveConfiguration") ||
                            it.B() != com.criteo.publisher.advancednative.i.r(
                        ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.className(),
                        "elapsedRealTimeOffsetMs"
                    )
            } else {
                includeProperty = false
            }
            if (includeProperty) {
                com.criteo.publisher.h.y()
                "Exoplayer dash: ${it.k()}"
                "Exoplayer hls: ${it.u()}"
            }
            // Below 2_017_000 the builder makes the load control itself. Otherwise f is set to
            // true after its last check, and DefaultLoadControl is constructed directly from the
            // builder's a to e fields, which by now hold the allocator and the caller's four
            // durations.
            loadControl =
                if (com.criteo.publisher.h.x() < 2_017_000) loadControlBuilder.createDefaultLoadControl() else {
                    com.google.android.exoplayer2.util.a_2.j(!loadControlBuilder.f)
                    loadControlBuilder.f = true
                    if (loadControlBuilder.a == null) {
                        loadControlBuilder.a = androidx.media3.exoplayer.upstream.g(1)
                    }
                    DefaultLoadControl(
                        loadControlBuilder.a,
                        loadControlBuilder.b,
                        loadControlBuilder.c,
                        loadControlBuilder.d,
                        loadControlBuilder.e
                    )
                }
            // Both player paths fill the same builder fields: f gets the load control, and when
            // throughputConfig is present, e gets the track selector and g the bandwidth
            // component. They differ in the final constructor and in how unlimitedVideoSize is
            // handled.
            player = if (com.criteo.publisher.h.x() < 2_018_000) {
                Objects.toString(throughputConfig)
                val builder = com.google.android.exoplayer2.i(context)
                com.google.android.exoplayer2.util.a_2.j(!builder.r_2)
                builder.f = androidx.media3.exoplayer.q(
                    loadControl,
                    6
                )
                // With no throughputConfig, neither the track selector nor the bandwidth component
                // is set, and networkGenerationChecker goes unused.
                if (throughputConfig != null) {
                    // Element order must match the constructor looked up below, Context then
                    // ExoTrackSelection.Factory, since the array is spread straight into
                    // newInstance.
                    val obj = arrayOf(
                        context, androidx.media3.exoplayer.trackselection.b(
                            throughputConfig.minDurationForQualityIncreaseMs,
                            throughputConfig.maxDurationForQualityDecreaseMs,
                            throughputConfig.minDurationToRetainAfterDiscardMs,
                            throughputConfig.bandwidthFraction
                        )
                    )
                    try {
                        // The reflective lookup and newInstance can fail with
                        // NoSuchMethodException or InvocationTargetException. The empty catch
                        // swallows that, and any other Exception in this block, leaving builder.e
                        // unset while the bandwidth component is still built.
                        val selectionFactoryConstructor = DefaultTrackSelector::class.java.getConstructor(
                            Context::class.java,
                            ExoTrackSelection.Factory::class.java
                        )
                        val adjustLoadControl: DefaultTrackSelector =
                            selectionFactoryConstructor.newInstance(*obj)
                        if (throughputConfig.unlimitedVideoSize) {
                            adjustLoadControl.buildUponParameters()
                            // Throws on purpose: the selector is not installed in this case.
                            throw NullPointerException()
                        }
                        com.google.android.exoplayer2.util.a_2.j(!builder.r_2)
                        builder.e = androidx.media3.exoplayer.q(
                            adjustLoadControl,
                            8
                        )
                    } catch (ignored: Exception) {

                    }
                    // The caller's PersistenceStore is assigned to the monitor's listenerHolder
                    // before the monitor is passed into the bandwidth component.
                    val networkTypeDetector: ConnectivityMonitor =
                        ConnectivityMonitor.getInstance(
                            context,
                            androidx.constraintlayout.core.parser.h()
                        )
                    networkTypeDetector.listenerHolder = networkGenerationChecker
                    val bandwidthMeter = androidx.media3.extractor.ogg.i(
                        context,
                        throughputConfig,
                        criteo,
                        networkTypeDetector
                    ).c()
                    com.google.android.exoplayer2.util.a_2.j(!builder.r_2)
                    builder.g = androidx.media3.exoplayer.q(bandwidthMeter, 7)
                }
                // r_2 is set to true only after every write to the builder, each of which was
                // preceded by a check on its negation, and just before the player is constructed.
                com.google.android.exoplayer2.util.a_2.j(!builder.r_2)
                builder.r_2 = true
                SimpleExoPlayer(builder)
            } else {
                val builder = com.google.android.exoplayer2.i(
                    context
                )
                com.google.android.exoplayer2.util.a_2.j(!builder.r_2)
                builder.f = androidx.media3.exoplayer.q(
                    loadControl,
                    6
                )
                if (throughputConfig != null) {
                    val obj = arrayOf(
                        context, androidx.media3.exoplayer.trackselection.b(
                            throughputConfig.minDurationForQualityIncreaseMs,
                            throughputConfig.maxDurationForQualityDecreaseMs,
                            throughputConfig.minDurationToRetainAfterDiscardMs,
                            throughputConfig.bandwidthFraction
                        )
                    )
                    try {
                        val selectionFactoryConstructor2 = DefaultTrackSelector::class.java.getConstructor(
                            Context::class.java,
                            ExoTrackSelection.Factory::class.java
                        )
                        val adjustLoadControl2: DefaultTrackSelector = selectionFactoryConstructor2.newInstance(
                            *obj
                        )
                        // On this path unlimitedVideoSize does not abort. The current parameters
                        // are copied into a builder, Int.MAX_VALUE is passed for both arguments of
                        // its b call, and the result is written back, so the selector is still
                        // installed on builder.e.
                        if (throughputConfig.unlimitedVideoSize) {
                            val parameters: com.google.android.exoplayer2.trackselection.h =
                                adjustLoadControl2.getParameters_2()
                            val parametersBuilder = com.google.android.exoplayer2.trackselection.g(parameters)
                            parametersBuilder.b(Int.MAX_VALUE, Int.MAX_VALUE)
                            adjustLoadControl2.setParameters(parametersBuilder)
                        }
                        com.google.android.exoplayer2.util.a_2.j(!builder.r_2)
                        builder.e = androidx.media3.exoplayer.q(
                            adjustLoadControl2,
                            8
                        )
                    } catch (ignored: Exception) {

                    }
                    val networkTypeDetector2: ConnectivityMonitor =
                        ConnectivityMonitor.getInstance(
                            context,
                            androidx.constraintlayout.core.parser.h()
                        )
                    networkTypeDetector2.listenerHolder = networkGenerationChecker
                    val bandwidthMeter2 = androidx.media3.extractor.ogg.i(
                        context,
                        throughputConfig,
                        criteo,
                        networkTypeDetector2
                    ).c()
                    com.google.android.exoplayer2.util.a_2.j(!builder.r_2)
                    builder.g = androidx.media3.exoplayer.q(bandwidthMeter2, 7)
                }
                com.google.android.exoplayer2.util.a_2.j(!builder.r_2)
                builder.r_2 = true
                com.google.android.exoplayer2.q(
                    builder,
                    null
                )
            }
        }
        // Both paths end here, and the player and the same criteo instance are wrapped for the
        // caller.
        return PlayerHolder(ExoPlayerWrapper(player, criteo))
    }
}
