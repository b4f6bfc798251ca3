/*
 * Runs one video playback measurement job and reports its outcome. startTest picks one configured
 * test case by a weighted random draw, detects the CDN provider from the case URL and builds the
 * matching resolvers and listener. It then picks the Media3 or legacy player, resolves a media
 * source, and either records an error code and finishes the player, or starts playback with its
 * timeouts, progress thread and traffic-stats thread. startTest then blocks on initLatch until
 * onTaskStopped stops the player, calls reportResult and releases the latch, after which
 * finishTask runs. currentTest, lastResult and initLatch are the state shared across these calls.
 */
package com.cyleren

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.Locale
import java.util.Objects
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Only some collaborators are kept as properties; the rest are handed straight to BaseTest, which
 * also receives TimeUnit.MILLISECONDS.
 */
class VideoPlaybackTest(
    val dependencies: DependencyBundle,
    val videoMeasurementResultMapper: com.google.android.exoplayer2.mediacodec.r,
    val dateTimeRepository: com.google.android.exoplayer2.source.h,
    val timeouts: PersistenceStore,
    val deviceSdk: androidx.constraintlayout.core.parser.h,
    val networkGenerationChecker: PersistenceStore,
    val exoPlayerVersionChecker: com.criteo.publisher.h,
    val media3VersionChecker: com.google.android.exoplayer2.source.hls.c,
    val remoteUrlResponseMapper: com.google.android.exoplayer2.mediacodec.r,
    val liveVideoCheckerFactory: LiveVideoChecker,
    val mediaSourceFactory: UrlRequestFactory,
    val networkDetector: com.google.android.exoplayer2.source.hls.playlist.d,
    val dependencyChecker: com.criteo.publisher.advancednative.i,
    mediaCodecHelper: com.google.android.exoplayer2.mediacodec.u,
    retryPolicy: RetryPolicy,
    animationContent: com.airbnb.lottie.animation.content.c,
    metricsSender: com.criteo.publisher.csm.s,
    connectivityHolder: ConnectivityManagerHolder
) : BaseTest(
    mediaCodecHelper,
    animationContent,
    dateTimeRepository,
    metricsSender,
    retryPolicy,
    connectivityHolder,
    TimeUnit.MILLISECONDS
) {

    /**
     * Holds the session built by startTest and stays null until then; onTaskStopped and
     * reportResult both read it.
     */
    var currentTest: TestSession? = null
    /**
     * Read by reportResult, where null selects the error path. This file never assigns it.
     */
    var lastResult: TestResult? = null
    private val taskType = "VIDEO"
    /**
     * Installed as the player's callback in startTest and cleared again in reportResult.
     */
    val taskListener = com.criteo.publisher.privacy.gdpr.a_2(this, 13)
    /**
     * Sent with onTestError when there is no result. This file only reads it.
     */
    var libraryName: String = "unknown"
    /**
     * Single-count latch: startTest waits on it after launching playback, and onTaskStopped
     * releases it.
     */
    val initLatch = CountDownLatch(1)

    /**
     * The player is stopped before the report is built, and the latch is released last. That way
     * finishTask in startTest runs only after reportResult and the base stop handling have
     * completed.
     */
    override fun onTaskStopped(
        jobId: Long,
        taskName: String
    ) {
        val testSession = currentTest

        if (testSession != null) {
            testSession.player.stop()
        }

        reportResult()
        super.onTaskStopped(jobId, taskName)
        initLatch.countDown()
    }

    /**
     * Detaches callback and listener from the session's player first, so the stopped player no
     * longer calls back into this test while the report is built.
     */
    fun reportResult() {
        currentTest?.let {
                it.player.callback = null
                it.player.listener = null
            }

        val result = lastResult
        val taskType = this.taskType

        // No result means the task is reported as an error to the listener and then failed, and
        // nothing is stored or sent as a report.
        if (result == null) {
            val testId = id
            val testName = taskName()
            resultListener?.onTestError(taskType, libraryName)
            failTask(testId, testName)
            return
        }
        // Every value wrapped in !! below must be set on the result, otherwise building the report
        // throws NullPointerException instead of sending a partial report.
        val succeeded = resultId()
        val testType = id
        val jobTaskType = taskName()
        val jobTypeId = dataEndpoint
        val timestamp = System.currentTimeMillis()

        // statsDuration and avgSpeed are scaled by 1000, so an avgSpeed of 2.5 is sent as 2500.0.
        // isLive is always false here. The Exo and Media3 availability and version fields are
        // looked up again at report time, not copied from the result.
        val testReport = TestReport(
            succeeded = succeeded,
            taskType = testType,
            jobTaskType = jobTaskType,
            taskId = taskType,
            jobTypeId = jobTypeId,
            endTime = timestamp,
            provider = result.provider,
            quality = result.quality,
            downloadedBytes = result.downloadedBytes,
            downloadedPackages = result.downloadedPackages,
            lostPackages = result.lostPackages,
            downloadSpeed = result.downloadSpeed,
            resultJson = ResultSerializer.toJson(),
            status = result.status!!,
            responseCode =  result.responseCode!!,
            chunkSize = result.chunkSize!!,
            chunksCount = result.chunksCount!!,
            chunkingSpeed = result.chunkingSpeed,
            isLive = false,
            seekingTime = result.seekingTime!!,
            chunkingProtocol = result.chunkingProtocol,
            realIp = result.realIp!!,
            measuredIp = result.measuredIp!!,
            isp = result.isp,
            externalIp = result.externalIp,
            networkType = result.networkType!!,
            packageSize = result.packageSize,
            chunkingDelay = result.chunkingDelay,
            timeToFirstByte = result.timeToFirstByte!!,
            start = result.start,
            stop = result.stop,
            statsDuration = result.statsDuration * 1000.0,
            statsBytes = result.statsBytes,
            avgSpeed = 1000.0 * result.avgSpeed,
            quality2 = result.quality2,
            selectedQuality = result.selectedQuality,
            selectedQuality2 = result.selectedQuality2,
            protocol = result.protocol!!,
            availableQualities = result.availableQualities,
            availableQualities2 = result.availableQualities2,
            resolutionQuality = result.resolutionQuality!!,
            exoInstalled = com.criteo.publisher.h.y(),
            exoDash = com.criteo.publisher.advancednative.i.q(ExoDependency.EXOPLAYER_DASH.className()),
            exoDashVersion = exoPlayerVersionChecker.k(),
            exoHls = com.criteo.publisher.advancednative.i.q(ExoDependency.EXOPLAYER_HLS_MEDIA_SOURCE.className()),
            exoHlsVersion = exoPlayerVersionChecker.u(),
            media3Installed = result.media3Installed,
            media3Version = com.google.android.exoplayer2.source.hls.c.r(),
            media3Dash = com.criteo.publisher.advancednative.i.q(MediaDependency.MEDIA3_DASH.className()),
            media3DashVersion = media3VersionChecker.w(),
            media3Hls = com.criteo.publisher.advancednative.i.q(MediaDependency.MEDIA3_HLS.className()),
            media3HlsVersion = media3VersionChecker.A()
        )

        // Both IPs are stored under the task id before the listener is notified.
        timeouts.setRealIp(id, result.realIp)
        timeouts.setMeasuredIp(id, result.measuredIp)
        resultListener?.onTestResult(taskType, testReport)
    }

    /**
     * super.startTest runs first; the config read below comes from config().
     */
    override fun startTest(taskName: String, dataEndpoint: String, jobId: Long, isRetry: Boolean) {
        super.startTest(taskName, dataEndpoint, jobId, isRetry)

        val videoTest = config().testConfig.videoConfig
        val dependencyBundle = dependencies

        val sdkChecker = deviceSdk
        val networkChecker = networkGenerationChecker
        val exoVersionChecker = exoPlayerVersionChecker
        val mediaVersionChecker = media3VersionChecker
        val timeProvider = dateTimeRepository
        val urlResponseMapper = remoteUrlResponseMapper
        val networkDetection = networkDetector

        // The draw falls in 1..100, and each test case owns the range (sum, sum + percentage].
        // With percentages 30, 50, 20, a draw of 45 misses (0,30], the sum becomes 30, and (30,80]
        // matches, so index 1 is chosen. If no range contains the draw, the index stays -1 and the
        // lookup below throws.
        val randomValue = Random().nextInt(100) + 1
        var selectedTestIndex = -1

        var trafficPercentageSum = 0
        for (testIndex in videoTest.tests.indices) {
            val testCase = videoTest.tests[testIndex]
            if (randomValue > trafficPercentageSum && randomValue <= trafficPercentageSum + testCase.percentage) {
                selectedTestIndex = testIndex // Track which test was selected

                break
            }
            trafficPercentageSum += testCase.percentage
        }

        val testCase = videoTest.tests[selectedTestIndex]
        // Per-case fields (URL, id, quality, proxy, sampling) are merged here with fields shared
        // by the whole video config.
        val playerConfig = PlaybackInfo(
            percentage = testCase.percentage,
            cdnUrl = testCase.cdnUrl,
            videoId = testCase.videoId,
            quality = testCase.quality,
            useEasmarketApi = videoTest.connectionTimeout,
            autoQuality = videoTest.autoQuality,
            packageSize = videoTest.packageSize,
            packageCount = videoTest.packageCount,
            bufferSize =  videoTest.bufferSize,
            seekStep = videoTest.seekStep,
            seekAfter = videoTest.seekAfter,
            protocol = videoTest.protocol,
            disableProxy = testCase.proxySettings,
            isDedicated = testCase.samplingPercentage,
            connectTimeout = videoTest.connectTimeout
        )

        val targetUrl = testCase.cdnUrl

        // The first provider whose keyword appears in the upper-cased URL wins
        val cdnProvider = sequenceOf(
            CdnProvider.YOUTUBE,
            CdnProvider.FACEBOOK,
            CdnProvider.NETFLIX,
            CdnProvider.CLOUDFRONT,
            CdnProvider.CLOUDFLARE,
            CdnProvider.GOOGLECLOUD,
            CdnProvider.AKAMAI,
            CdnProvider.TWITCH
        ).firstOrNull { provider ->
            targetUrl.uppercase(Locale.US).contains(provider.keyword())
        } ?: CdnProvider.UNKNOWN

        // Providers other than Twitch, YouTube and Facebook get null. That becomes a blank
        // template later and forces the plain MediaSource path.
        val url = when (cdnProvider) {
            CdnProvider.TWITCH -> "%s"
            CdnProvider.YOUTUBE -> videoTest.youtubeUrlTemplate
            CdnProvider.FACEBOOK -> "https://www.facebook.com/facebook/videos/%s"
            else -> null
        }

        val bridge = dependencyBundle.bridge
        val protocol = videoTest.protocol
        // Only YouTube and Facebook get a stream resolver. For YouTube, protocol 4 uses the remote
        // resolver with a RemoteUrlSource mapper, 5 uses the manifest resolver, and any other
        // value uses the default resolver.
        val streamResolver: com.criteo.publisher.d? = when (cdnProvider) {
                CdnProvider.YOUTUBE -> {
                    val urlMapper = if (protocol != 4) {
                        com.google.android.exoplayer2.mediacodec.r(24)
                    } else {
                        RemoteUrlSource(videoTest.remoteUrl)
                    }

                    when (protocol) {
                        4 ->{
                            RemoteStreamResolver(
                                bridge.holder,
                                bridge.primary,
                                testCase.quality,
                                testCase.proxySettings,
                                urlMapper,
                                com.google.android.exoplayer2.source.chunk.b(videoTest.resolverParameter),
                                videoTest.resolverEndpoint,
                                bridge.secondary
                            )
                        }
                        5 -> {
                            ManifestResolver(
                                bridge.holder,
                                bridge.primary,
                                testCase.quality,
                                testCase.proxySettings,
                                urlMapper,
                                videoTest.manifestSettings,
                                bridge.secondary
                            )
                        }
                        else -> {
                        DefaultStreamResolver(
                            bridge.holder,
                            bridge.primary,
                            testCase.quality,
                            testCase.proxySettings,
                            urlMapper,
                            bridge.secondary
                        )
                    }
                }
            }

            CdnProvider.FACEBOOK -> FallbackResolver(
                bridge.holder,
                bridge.primary,
                testCase.quality,
                bridge.secondary
            )

            else -> null
        }

        // Identifies the video for UrlResolver by provider, quality and id.
        val cdnKey = ProviderKey(
            provider = cdnProvider,
            quality = testCase.quality,
            videoId = testCase.videoId
        )

        val checkerFactory = liveVideoCheckerFactory

        // Picks a per-provider listener for UrlResolver; providers other than YouTube, Facebook
        // and Twitch get null.
        val listener: PlaybackListener? = checkerFactory.let {
            when (cdnProvider) {
                CdnProvider.YOUTUBE -> com.google.android.exoplayer2.source.chunk.l(24)
                CdnProvider.FACEBOOK -> LiveVideoChecker(
                    checkerFactory.factory,
                    checkerFactory.delegate,
                    0
                )

                CdnProvider.TWITCH -> com.google.android.exoplayer2.source.h(19)
                else -> null
            }
        }
        // Built only for YouTube, Facebook or Twitch, and only when the quality contains
        // "ADAPTIVE" or "LIVE". The match is case-sensitive, so "LIVE_720" qualifies but "live"
        // does not.
        val hlsManifestResolver = when (cdnProvider) {
            CdnProvider.YOUTUBE,
            CdnProvider.FACEBOOK,
            CdnProvider.TWITCH -> if (testCase.quality.contains("ADAPTIVE") || testCase.quality.contains("LIVE"))
                UrlResolver(
                    bridge.holder,
                    bridge.primary,
                    urlResponseMapper,
                    cdnKey,
                    videoTest.urlResolverEndpoint,
                    listener,
                    mediaSourceFactory,
                    bridge.secondary
                )
            else
                null

            else -> null
        }

        // These toString results are discarded.
        testCase.toString()
        playerConfig.toString()
        cdnProvider.toString()

        // "media3" forces Media3 when present; otherwise Media3 is used only without ExoPlayer
        val videoPlaybackLibrary = videoTest.videoPlaybackLibrary
        // Worked cases: with the library set to "exoplayer" and both libraries present, the legacy
        // player is used. With neither present, it is also legacy. "media3" with Media3 absent
        // still falls back to legacy.
        var useMedia3 = com.criteo.publisher.advancednative.i.q(MediaDependency.MEDIA3.className())
        val exoPlayerAvailable = com.criteo.publisher.advancednative.i.q(ExoDependency.EXOPLAYER.className())
        if (videoPlaybackLibrary != "media3") {
            useMedia3 = !exoPlayerAvailable && useMedia3
        }

        // Both players share the application, network, SDK, time and thread dependencies but take
        // different mapper, initializer and logger objects from the bundle.
        val player = if (useMedia3)
                 Media3VideoPlayer(
                    application = dependencies.application,
                    networkType = networkDetection,
                    videoDeviceSdk = sdkChecker,
                    networkGenerationChecker = networkChecker,
                    media3VersionChecker = mediaVersionChecker,
                    resultMapper = dependencies.resultMapper,
                    videoPlayerInitializer = dependencies.dataConverter,
                    listenerFactory = dependencies.recordMapper,
                    dateTimeRepository = timeProvider,
                    hostResultMapper = dependencies.tagHandler,
                    dateTimeProvider = dependencies.threadFactory as ThreadFactoryWrapper,
                    videoFactory = dependencies.audioSettings,
                    logger = dependencies.delegate,
                )
            else
                LegacyVideoPlayer(
                    application = dependencies.application,
                    networkType = networkDetection,
                    videoDeviceSdk = sdkChecker,
                    networkGenerationChecker = networkChecker,
                    exoPlayerVersionChecker = exoVersionChecker,
                    resultMapper = dependencies.configHolder,
                    videoPlayerInitializer = dependencies.fallbackConfigHolder,
                    listenerFactory = dependencies.fallbackDelegate,
                    dateTimeRepository = timeProvider,
                    hostResultMapper = dependencies.tagHandler,
                    dateTimeProvider = dependencies.threadFactory as ThreadFactoryWrapper,
                    videoFactory = dependencies.audioSettings,
                    logger = dependencies.playerFactory
                )

        player.connectionTimeout = videoTest.connectionTimeout
        player.playbackInfo = playerConfig
        // The order is minimum buffer, maximum buffer, buffer for playback, then buffer after
        // rebuffer.
        player.bufferDurations = intArrayOf(
            videoTest.minBufferMs,
            videoTest.maxBufferMs,
            videoTest.bufferForPlaybackMs,
            videoTest.bufferForPlaybackAfterRebufferMs,
        )
        var playerSettings = videoTest.playerSettings
        val samplingPercentage = testCase.samplingPercentage
        // A percentage of 25 samples draws 1..25, 0 never samples and 100 always samples. Values
        // outside 0..100 keep the sampled flag from the config.
        if (samplingPercentage in 0..100) {
            playerSettings = playerSettings.copy(sampled = Random().nextInt(100) + 1 <= samplingPercentage)
        }
        player.playerSettings = playerSettings
        player.cdnProvider = cdnProvider

        // realIp receives the provider URL template, which may be null.
        currentTest = TestSession(
            player = player,
            cdnProvider = cdnProvider,
            videoId = testCase.videoId,
            realIp = url,
            resolver = streamResolver,
            connectionTimeout = videoTest.connectionTimeout,
            hlsManifestResolver = hlsManifestResolver
        )
        // The result is discarded.
        Objects.toString(player)

        // Gives the player a back-reference to this test.
        currentTest?.let { test ->
            test.player.parentTest = this
        }

        // A null template becomes empty, so both resolver branches below are skipped.
        val urlTemplate = url ?: ""

        val source: MediaSource
        // && binds tighter than ||: YouTube counts only with protocol 6, while Facebook and Twitch
        // always count.
        val isLiveStream = protocol == 6 && cdnProvider == CdnProvider.YOUTUBE
                || (cdnProvider == CdnProvider.FACEBOOK || cdnProvider == CdnProvider.TWITCH)

        // The manifest resolver is tried first, then the stream resolver, falling back to
        // EmptyResult when c returns null. Otherwise a MediaSource holding only the video id is
        // used.
        if (hlsManifestResolver != null && urlTemplate.isNotBlank() && isLiveStream) {
            val realUrl = hlsManifestResolver.resolveUrl(testCase.videoId, urlTemplate)
            source = hlsManifestResolver.createSource(realUrl)
        } else if (streamResolver != null && urlTemplate.isNotBlank()) {
            source = streamResolver.c(testCase.videoId, urlTemplate) ?: EmptyResult()
        } else {
            source = MediaSource(testCase.videoId)
        }

        // Callbacks are attached before the checks below, so the finishTest calls in the error
        // branches run with callback and listener set.
        player.callback = taskListener
        player.listener = this
        player.stopped.set(false)

        // Checks run in order: library availability, then URL presence, then connectivity. The
        // first failure sets an error code, finishes the player and skips playback. The first code
        // is the library's enum name followed by "_LIBRARY_UNAVAILABLE".
        if (!player.isLibraryAvailable(source)) {
            player.setErrorCode("${player.libraryFor(source).name}_LIBRARY_UNAVAILABLE")
            player.finishTest()
        } else if (!source.hasUrl()) {
            val playerProvider = player.cdnProvider
            // Uses the same rule as isLiveStream above, but reads the player's own protocol and
            // provider, to choose between the two empty-URL codes.
            val isResolvedRemotely = player.playbackInfo.protocol == 6 && playerProvider == CdnProvider.YOUTUBE
                    || playerProvider == CdnProvider.FACEBOOK || playerProvider == CdnProvider.TWITCH

            if (isResolvedRemotely) {
                player.setErrorCode("EMPTY_URL_RESOLVED_REMOTELY")
                player.finishTest()
            } else {
                player.setErrorCode("EMPTY_URL")
                player.finishTest()
            }
        } else if (!player.networkDetector.t()) {
            player.setErrorCode("NO_CONNECTION")
            player.finishTest()
        } else {
            val mediaSource = source.url

            player.apply {

                val threadId = Thread.currentThread().id
                val looper = Looper.myLooper()
                val mainLooper = Looper.getMainLooper()

                videoUrl = mediaSource
                startTime = SystemClock.uptimeMillis()

                // A new progress thread is created only when none exists or the existing one is
                // interrupted; otherwise the running thread is reused.
                if (progressThread == null || progressThread?.isInterrupted == true) {
                    progressThread = workerThreadFactory.newThread(progressUpdater)
                    progressThread?.priority = Thread.MAX_PRIORITY
                    progressThread?.name = "PROGRESS-UPDATER-THREAD"
                    progressThread?.start()
                }

                // The initialisation start time is taken after the URL load is issued and the
                // START_INITIALISATION event is logged.
                UrlLoader.load(mediaSource, ResponseCallback(this, 2))
                logEvent("START_INITIALISATION", null)
                initialisationStartTime = SystemClock.uptimeMillis()

                // The handler thread must be started here, because the Handler posts below
                // dereference its looper with !!.
                if (handlerThread == null) {
                    handlerThread = handlerThreadFactory.newHandlerThread("VideoTest-Handler")
                    handlerThread?.start()
                }

                // The global timeout is posted and scheduled only when positive. The
                // initialisation, buffering, seeking and video-info timeouts are scheduled
                // unconditionally.
                var timeout = playbackInfo.globalTimeout
                if (timeout > 0L) {
                    globalTimeout = timeout
                    val projectionLooper = handlerThread?.looper
                    Handler(projectionLooper!!).post(PlayerTask(this, 4))
                    scheduleTimeout("GLOBAL_TIMEOUT", globalTimeout.toInt())
                }

                initialisationTimeout = playbackInfo.initialisationTimeout
                scheduleTimeout("INITIALISATION_TIMEOUT", initialisationTimeout.toInt())

                bufferingTimeout = playbackInfo.bufferingTimeout
                scheduleTimeout("BUFFERING_TIMEOUT", bufferingTimeout.toInt())

                timeout = playbackInfo.seekingTimeout
                scheduleTimeout("SEEKING_TIMEOUT", timeout.toInt())

                timeout = playbackInfo.videoInfoRequestTimeout
                videoInfoRequestTimeout = timeout
                scheduleTimeout("VIDEO_INFO_REQUEST_TIMEOUT", videoInfoRequestTimeout.toInt())

                val v8Looper = handlerThread?.looper
                val handlerLooper = Handler(v8Looper!!)
                handlerLooper.post(PlayerTask(this, 2))

                // The traffic-stats monitor runs on its own worker thread, which is started only
                // when the monitor has none or it is interrupted.
                val threadFactory = androidx.appcompat.app.k(14)
                val packageInfo = com.criteo.publisher.h(this)
                val interval = playbackInfo.trafficStatsInterval

                val statsMonitor =
                    com.google.firebase.perf.network.g(
                        threadFactory,
                        packageInfo,
                        interval
                    )
                trafficStats = statsMonitor
                val thread = statsMonitor.d as Thread?

                if (thread == null || thread.isInterrupted) {
                    val statsThread = workerThreadFactory.newThread(com.facebook.ads.c(statsMonitor, 9))
                    statsMonitor.d = statsThread
                    statsThread.name = "TRAFFIC-STATS-THREAD"
                    (statsMonitor.d as Thread).start()
                }

            }

            // Playback starts only on this branch; every error branch above has already finished
            // the player.
            player.startPlayback(source)
        }

        // Blocks with no timeout, on the error branches as well, until onTaskStopped counts the
        // latch down; only then does finishTask run.
        initLatch.await()
        finishTask(jobId, taskName)
    }

    /**
     * Always returns "VIDEO".
     */
    override fun getTaskType() = this.taskType
}
