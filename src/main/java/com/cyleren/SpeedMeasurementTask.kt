/*
 * Runs one of two network measurements, chosen by which constructor built the object: mode 0
 * probes latency against a list of servers, and mode 1 runs a multi-threaded upload test against
 * one selected server. Both paths build a SpeedTestResult and hand it to a worker, which calls
 * back through the SpeedTestListener methods. The calling thread then blocks on a one-shot latch
 * until onDone or onFinished counts it down. Interim results become SpeedSummary or
 * SpeedTestOutcome objects that are reported as progress. The latency path saves its converted
 * samples in the shared PersistenceStore under taskId, and the upload path reads them back to seed
 * its own result, so an upload run sees them only if a latency run for the same taskId finished
 * first.
 */
package com.cyleren

import android.app.Application
import android.telephony.TelephonyManager
import android.text.TextUtils
import java.util.Timer
import java.util.concurrent.BrokenBarrierException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.TimeUnit

/**
 * The object is both the test, through BaseTest, and the listener its worker reports to, so each
 * callback below branches on mode.
 */
class SpeedMeasurementTask : BaseTest, SpeedTestListener {
    /**
     * It is 0 for the latency constructor and 1 for the upload one; executeTest and the callbacks
     * treat any non-zero value as upload.
     */
    val mode: Int
    /**
     * Holds the Application in mode 0 and the finalizer argument in mode 1; runTask, the mode 0
     * path, is the place that casts it to Application.
     */
    val auxiliary: Any
    var speedRecordTracker: SpeedRecordTracker? = null
    var speedResult: SpeedTestResult? = null
    /**
     * Holds the latest SpeedSummary in mode 0, written by publishSummary, and the UploadTest in
     * mode 1; readers cast it to the type of their mode.
     */
    var pendingTask: Any? = null
    val config: DependencyBundle
    val batteryInfoCollector: OtherCastMediaPlayer
    val systemInfoCollector: SystemInfoCollector
    val taskConfigProvider: DataProcessor
    val sampleConverter: com.google.android.exoplayer2.mediacodec.u
    val resultCache: PersistenceStore
    val recordMapper: com.google.android.exoplayer2.source.h
    val networkStateTracker: com.google.android.exoplayer2.source.chunk.b
    /**
     * Has a count of one and is waited on by executeTest; onDone opens it in both modes,
     * onFinished only in mode 1.
     */
    val latch: CountDownLatch
    /**
     * Serves as both the test name and the key passed with every report.
     */
    val typeName: String

    /**
     * Latency variant: sets mode 0 and keeps the Application as auxiliary.
     */
    constructor(
        application: Application,
        networkMonitor: ConnectivityManagerHolder,
        networkStateTracker: com.google.android.exoplayer2.source.chunk.b,
        filter: com.criteo.publisher.csm.s,
        recordMapper: com.google.android.exoplayer2.source.h,
        recordTracker: com.airbnb.lottie.animation.content.c,
        endpointGenerator: com.google.android.exoplayer2.mediacodec.u,
        sampleConverter: com.google.android.exoplayer2.mediacodec.u,
        resultCache: PersistenceStore,
        batteryInfoCollector: OtherCastMediaPlayer,
        scheduler: TaskScheduler,
        taskConfigProvider: DataProcessor,
        systemInfoCollector: SystemInfoCollector,
        config: DependencyBundle
    ) : super(endpointGenerator, recordTracker, recordMapper, filter, scheduler, networkMonitor, TimeUnit.MILLISECONDS) {
        this.mode = 0
        this.auxiliary = application
        this.config = config
        this.batteryInfoCollector = batteryInfoCollector
        this.systemInfoCollector = systemInfoCollector
        this.taskConfigProvider = taskConfigProvider
        this.sampleConverter = sampleConverter
        this.resultCache = resultCache
        this.recordMapper = recordMapper
        this.networkStateTracker = networkStateTracker
        this.latch = CountDownLatch(1)
        this.typeName = "LATENCY"
    }

    /**
     * Upload variant: takes the same collaborators in a different order, sets mode 1 and keeps
     * finalizer as auxiliary.
     */
    constructor(
        application: Application,
        config: DependencyBundle,
        taskConfigProvider: DataProcessor,
        sampleConverter: com.google.android.exoplayer2.mediacodec.u,
        resultCache: PersistenceStore,
        systemInfoCollector: SystemInfoCollector,
        batteryInfoCollector: OtherCastMediaPlayer,
        recordMapper: com.google.android.exoplayer2.source.h,
        networkStateTracker: com.google.android.exoplayer2.source.chunk.b,
        scheduler: TaskScheduler,
        finalizer: com.google.android.exoplayer2.mediacodec.u,
        recordTracker: com.airbnb.lottie.animation.content.c,
        filter: com.criteo.publisher.csm.s,
        networkMonitor: ConnectivityManagerHolder,
        endpointGenerator: com.google.android.exoplayer2.mediacodec.u
    ) : super(endpointGenerator, recordTracker, recordMapper, filter, scheduler, networkMonitor, TimeUnit.MILLISECONDS) {
        this.mode = 1
        this.config = config
        this.taskConfigProvider = taskConfigProvider
        this.sampleConverter = sampleConverter
        this.resultCache = resultCache
        this.systemInfoCollector = systemInfoCollector
        this.batteryInfoCollector = batteryInfoCollector
        this.recordMapper = recordMapper
        this.networkStateTracker = networkStateTracker
        this.auxiliary = finalizer
        this.latch = CountDownLatch(1)
        this.typeName = "UPLOAD_SPEED"
    }

    /**
     * Flattens a SpeedTestResult into a SpeedTestOutcome. The traffic type decides which series
     * feeds the headline figures: the OS traffic series when it is OS_TRAFFIC, otherwise the
     * buffer series. The buffer-based speed and average are reported in either case.
     */
    fun buildResult(result: SpeedTestResult): SpeedTestOutcome {
        val tracker: SpeedRecordTracker? = this.speedRecordTracker
        // The level is -1 until executeTest has created the tracker.
        val level = if (tracker != null) tracker.readLevel() else -1
        val elapsedTime = elapsedTime()
        val taskId = this.taskId
        val testSource = getTestSource()
        val sourceName = this.sourceName
        val currentTimeMillis = System.currentTimeMillis()
        val trafficType = result.trafficType
        val osTraffic = ConnectionType.OS_TRAFFIC
        val osDuration = result.osTrafficDuration
        // Bytes times 8 over the recorded duration, rounded; for example, 1,000,000 OS bytes over
        // a duration of 2,000 gives round(8,000,000 / 2,000) = 4,000, while a non-OS type or a
        // zero duration gives -1.
        val osSpeed = if (trafficType == osTraffic && osDuration != 0L) {
            java.lang.Math.round((result.osTrafficBytes * 8L).toFloat() / osDuration).toLong()
        } else {
            -1L
        }
        val currentType = result.trafficType
        val osSizes = result.osTrafficSizes
        val bufferTimestamps = result.bufferTimestamps
        val bufferSizes = result.bufferSizes
        val osTimestamps = result.osTrafficTimestamps
        // Applies SpeedTestResult.percentile(10, …) to the per-interval throughputs of the chosen
        // sizes and timestamps, then multiplies by 8 to turn bytes into bits.
        val averageSpeed = if (currentType == osTraffic) {
            java.lang.Math.round(SpeedTestResult.percentile(10, SpeedTestResult.throughputs(osSizes, osTimestamps)) * 8.0f)
        } else {
            java.lang.Math.round(SpeedTestResult.percentile(10, SpeedTestResult.throughputs(bufferSizes, bufferTimestamps)) * 8.0f)
        }.toLong()
        val transferredBytes = if (result.trafficType == osTraffic) result.osTrafficBytes else result.bufferBytes
        // Always comes from the OS series, whatever the traffic type, and is null when that list
        // is null or empty.
        val lastTimestamp: Long? = if (osTimestamps != null && osTimestamps.size != 0) osTimestamps[osTimestamps.size - 1] as Long else null
        val stamp = LocationNetworkStamp.toJson()
        val serverHost = result.serverHost
        val serverPort = result.serverPort
        val sizesJson = SpeedTestResult.serialize(if (result.trafficType != osTraffic) bufferSizes else osSizes)
        val timestampsJson = SpeedTestResult.serialize(if (result.trafficType != osTraffic) bufferTimestamps else osTimestamps)
        val bufferSizesJson = SpeedTestResult.serialize(bufferSizes)
        val bufferTimestampsJson = SpeedTestResult.serialize(bufferTimestamps)
        val providerName = result.providerName
        val serverIp = result.serverIp
        val testDuration = result.testDuration
        val trafficTypeValue = result.trafficType.value
        val bufferDuration = result.bufferDuration
        // Uses the same formula as the OS speed but on buffer bytes and duration, with -1 for a
        // zero duration.
        val bufferSpeed = if (bufferDuration == 0L) -1L else java.lang.Math.round((result.bufferBytes * 8L).toFloat() / bufferDuration).toLong()
        val bufferAverageSpeed = java.lang.Math.round(SpeedTestResult.percentile(10, SpeedTestResult.throughputs(bufferSizes, bufferTimestamps)) * 8.0f).toLong()
        val trafficCounter = result.trafficCounter
        // serverIp, serverHost and providerName are force-unwrapped here, so a result missing any
        // of them throws NullPointerException.
        return SpeedTestOutcome(elapsedTime, taskId, testSource, typeName, sourceName, currentTimeMillis, testDuration, osSpeed, averageSpeed, transferredBytes, lastTimestamp, sizesJson, timestampsJson, serverIp!!, serverHost!!, serverPort, providerName!!, level, stamp, trafficTypeValue, bufferSpeed, bufferAverageSpeed, trafficCounter, bufferSizesJson, bufferTimestampsJson)
    }

    /**
     * Converts each server measurement of the current result through sampleConverter. It returns
     * an empty list when no result exists yet or the result has no samples.
     */
    fun buildSampleStats(): List<SpeedSample> {
        val result: SpeedTestResult? = this.speedResult
        if (result != null) {
            val measurements = result.samples
            if (measurements != null) {
                val samples: MutableList<SpeedSample> = ArrayList()
                for (measurement in measurements) {
                    // A null element throws because of the !!, and each converted value is cast to
                    // SpeedSample.
                    samples.add(this.sampleConverter.a_6(measurement!!) as SpeedSample)
                }
                return samples
            }
        }
        return emptyList()
    }

    /**
     * Stores a SpeedSummary built from the current speedResult in pendingTask. Its latency is the
     * smallest positive median latency across servers, rounded. That value is -1 when there are no
     * samples or no positive median, and null when no result exists at all.
     */
    fun publishSummary() {
        val elapsedTime = elapsedTime()
        val taskId = this.taskId
        val testSource = getTestSource()
        val sourceName = this.sourceName
        val currentTimeMillis = System.currentTimeMillis()
        val tracker: SpeedRecordTracker? = this.speedRecordTracker
        var lowestLatency = -1
        val level = if (tracker != null) tracker.readLevel() else -1
        val result: SpeedTestResult? = this.speedResult
        val latency: Int?
        if (result != null) {
            val size = result.samples.size
            val percentiles = arrayOfNulls<Float>(size)
            val measurements = result.samples
            if (measurements != null && measurements.size != 0) {
                for (i in 0 until result.samples.size) {
                    // Each server's latencies are reduced with SpeedTestResult.percentile(50, …).
                    percentiles[i] = SpeedTestResult.percentile(50, result.samples[i].latencies)
                }
                // Smallest positive median latency across all servers
                var best = Float.MAX_VALUE
                for (i in 0 until size) {
                    val value = percentiles[i]
                    // For example, medians of 0.0, 42.4 and 35.6 give 35.6, which rounds to 36;
                    // zero, negative and null entries are skipped.
                    if (value != null && value < best && value > 0.0f) {
                        best = value
                    }
                }
                // If no median qualified, best is still Float.MAX_VALUE and the result is -1.
                lowestLatency = java.lang.Math.round(if (best == Float.MAX_VALUE) -1.0f else best)
            }
            latency = lowestLatency
        } else {
            latency = null
        }
        val stamp = LocationNetworkStamp.toJson()
        val samples = buildSampleStats()
        // Each call overwrites pendingTask, so runTask and onPartialResult always read the latest
        // summary.
        this.pendingTask = SpeedSummary(elapsedTime, taskId, testSource, typeName, sourceName, currentTimeMillis, level, latency, samples, stamp)
    }

    /**
     * Latency run: creates the tracker and an empty result, then starts a HeadProbeTask. It adds
     * one ServerMeasurement per server, starts a DNS lookup for each, and blocks until the latch
     * opens. Afterwards it builds a final summary, saves the converted samples under taskId for a
     * later upload run, and reports that summary.
     */
    private fun runTask(taskName: String, dataEndpoint: String, runId: Long, foreground: Boolean) {
        super.executeTest(taskName, dataEndpoint, runId, foreground)
        val speedTestConfig: SpeedTestConfig = getSettings().speedSettings.speedTestConfig
        val taskConfig: TaskConfigHolder = this.taskConfigProvider.resolve(speedTestConfig)
        val tracker = this.networkStateTracker
        // A new SpeedRecordTracker is made per run, so buildResult and publishSummary read levels
        // from this run.
        this.speedRecordTracker = SpeedRecordTracker(tracker.c as OtherCastMediaPlayer, tracker.d as SystemInfoCollector)
        val networkType = this.batteryInfoCollector.getNetworkType()
        val subtype = this.systemInfoCollector.currentState().subtype()
        // The result starts with an empty measurement list, which the probe later replaces with
        // its own list.
        this.speedResult = SpeedTestResult(networkType, subtype, ArrayList<ServerMeasurement>())
        val bundle: DependencyBundle = this.config
        val servers = taskConfig.latencyServers
        val serverCount = if (servers != null) servers.size else 0
        val headProbeTask = HeadProbeTask(taskConfig.latencyDuration, serverCount, taskConfig, bundle.latencyClient, bundle.executor, bundle.environment as TestEnvironment)
        // Both owner and callback point back here, so the probe's progress and completion reach
        // the listener methods below.
        headProbeTask.owner = this
        headProbeTask.callback = this
        val result = this.speedResult
        val application = this.auxiliary as Application
        result.toString()
        application.toString()
        headProbeTask.prepare(TestType.LATENCY, result)
        // The result's samples become the very list the loop below fills, so measurements added
        // there appear in later summaries.
        headProbeTask.result.samples = headProbeTask.serverMeasurements
        headProbeTask.start()
        // getAndSet lets only the first caller create the timeout timer, which fires after
        // headProbeTask.timeout.
        if (!headProbeTask.timerStarted.getAndSet(true)) {
            val timer = Timer()
            headProbeTask.timeoutTimer = timer
            try {
                timer.schedule(com.cellrebel.sdk.trafficprofile.b(headProbeTask, 3), headProbeTask.timeout)
            } catch (e: Exception) {
            }
        }
        for (server in headProbeTask.servers as ArrayList<ServerEndpoint>) {
            val measurement = ServerMeasurement(server)
            headProbeTask.serverMeasurements.add(measurement)
            // Each lookup carries its own measurement through LatencyResolveCallback, so every
            // answer is tied to its server.
            DnsResolver.resolve(measurement.server.url, LatencyResolveCallback(headProbeTask, measurement))
        }
        // Only onDone releases this wait; in mode 0 onFinished leaves the latch alone.
        this.latch.await()
        val summary = this.pendingTask as SpeedSummary?
        if (summary != null) {
            // Reports the last summary as progress before the task is finished.
            task?.reportProgress(typeName, summary)
        }

        finishTask(runId, taskName)

        // A fresh summary is built after finishTask, so the reported result reflects every sample
        // collected.
        publishSummary()
        val samples: List<SpeedSample> = buildSampleStats()
        if (!samples.isEmpty()) {
            val store: PersistenceStore = this.resultCache
            val taskId = this.taskId
            // store.results is shared with the upload path, so access locks on the map itself; an
            // empty sample list leaves any earlier entry in place.
            synchronized(store.results) {
                store.results[taskId] = samples
            }
        }
        task?.reportResult(this.typeName, this.pendingTask as SpeedSummary?)
    }

    private fun reset() {
    }

    /**
     * Mode 0 delegates to runTask; any other mode runs the upload test inline below.
     */
    override fun executeTest(taskName: String, dataEndpoint: String, runId: Long, foreground: Boolean) {
        when (mode) {
            0 -> {
                runTask(taskName, dataEndpoint, runId, foreground)
                return
            }
            else -> {
                super.executeTest(taskName, dataEndpoint, runId, foreground)
                val speedTestConfig: SpeedTestConfig = getSettings().speedSettings.speedTestConfig
                val taskConfig: TaskConfigHolder = this.taskConfigProvider.resolve(speedTestConfig)
                val tracker = this.networkStateTracker
                val player = tracker.c as OtherCastMediaPlayer
                val collector = tracker.d as SystemInfoCollector
                this.speedRecordTracker = SpeedRecordTracker(player, collector)
                val networkType = this.batteryInfoCollector.getNetworkType()
                val subtype = this.systemInfoCollector.currentState().subtype()
                val store: PersistenceStore = this.resultCache
                val taskId = this.taskId
                // Reads the latency samples saved under the same taskId; if none were saved, the
                // upload result starts with an empty list.
                val stored = synchronized(store.results) {
                    store.results[taskId] as List<SpeedSample>?
                }
                val completedSamples: List<ServerMeasurement> = stored?.map {
                    this.sampleConverter.b(it) as ServerMeasurement
                } ?: emptyList()
                this.speedResult = SpeedTestResult(networkType, subtype, completedSamples)
                val bundle: DependencyBundle = this.config
                // Foreground runs use uploadDurationWifi when connectionType() is 1 and
                // uploadDurationMobile otherwise; background runs always use
                // uploadDurationDefault.
                val duration = if (foreground) {
                    if (bundle.networkInfo.connectionType() == 1) taskConfig.uploadDurationWifi else taskConfig.uploadDurationMobile
                } else {
                    taskConfig.uploadDurationDefault
                }
                val uploadTest = UploadTest(duration, taskConfig.uploadThreadCount, taskConfig, bundle.uploadClient, taskConfig.uploadPacketSize, taskConfig.uploadMaxBytes, taskConfig.uploadWarmupDuration, taskConfig.uploadSampleInterval, this, bundle.executor, bundle.environment as TestEnvironment)
                // Keeping the UploadTest here lets the code after the latch detach it from this
                // task.
                this.pendingTask = uploadTest
                uploadTest.owner = this
                uploadTest.callback = this
                val result = this.speedResult!!
                val type = TestType.UPLOAD
                uploadTest.prepare(type, result)
                // The barrier parties are each upload thread, the calling thread, and the traffic
                // thread when OS traffic is measured; for example, 4 threads with OS traffic give
                // 4 + 1 + 1 = 6 parties.
                val parties = uploadTest.threadCount + 1
                val barrierParties = (if (uploadTest.measuresOsTraffic()) 1 else 0) + parties
                uploadTest.startBarrier = CyclicBarrier(barrierParties)
                val dependencies = uploadTest.uploadDependencies
                val uploadConfig = uploadTest.config
                val knownSamples = uploadTest.result.samples
                val selector = UploadServerSelector(
                    dependencies.b_3 as Application,
                    dependencies.c_3 as TelephonyManager,
                    dependencies.d_3 as androidx.appcompat.app.k,
                    uploadConfig,
                    knownSamples,
                    dependencies.f_3 as androidx.constraintlayout.core.parser.h,
                    dependencies.h_2 as ServerListSource
                )
                // If pickServer returns the invalid-name marker, a random server from the list is
                // used instead, or the empty-list marker string when the list is empty; that
                // string then goes to buildUrl as the server name.
                selector.serverName = selector.pickServer(selector.servers)
                if (selector.serverName == "invalid-server-name") {
                    val servers = selector.servers
                    selector.serverName = if (servers.isEmpty()) "server-list-empty-error" else servers[selector.random.nextInt(servers.size)] as String
                }
                val url = selector.buildUrl(selector.serverName, type)
                val serverName = selector.serverName
                val endpoint = ServerEndpoint(serverName, url)
                // The scheme alone decides between the HTTPS and HTTP provider classes below.
                val https = url.startsWith("https://")
                // The provider is picked from the server's CDN prefix and the URL scheme
                val provider: UploadProvider?
                if (!TextUtils.isEmpty(serverName)) {
                    if (serverName.startsWith("akamai")) {
                        // For this prefix, the start time is the server time text fetched and
                        // parsed as a number. If the fetch returns null or the text is not
                        // numeric, the device clock in seconds is used instead.
                        val serverTimeText = (dependencies.g_3 as HttpFetcher).fetch("https://time.akamai.com")
                        var serverTime: Long? = null
                        if (serverTimeText != null) {
                            try {
                                serverTime = serverTimeText.toLong()
                            } catch (e: NumberFormatException) {
                            }
                        }
                        val startTime = serverTime ?: (System.currentTimeMillis() / 1000L)
                        provider = if (https) {
                            AkamaiHttpsUploadProvider(endpoint, startTime)
                        } else {
                            AkamaiHttpUploadProvider(endpoint, startTime)
                        }
                    } else if (serverName.startsWith("cloudflare")) {
                        provider = if (https) CloudflareHttpsUploadProvider(endpoint) else CloudflareHttpUploadProvider(endpoint)
                    } else if (serverName.startsWith("cloudfront")) {
                        provider = if (https) CloudfrontHttpsUploadProvider(endpoint) else CloudfrontHttpUploadProvider(endpoint)
                    } else if (https) {
                        provider = CloudflareHttpsUploadProvider(endpoint)
                    } else {
                        provider = CloudflareHttpUploadProvider(endpoint)
                    }
                } else {
                    // An empty server name leaves no provider, which the failure branch further
                    // down handles.
                    provider = null
                }
                uploadTest.provider = provider
                if (provider != null) {
                    // Setting providerName on the result here lets buildResult unwrap it later.
                    result.providerName = provider.name()
                    uploadTest.provider.host()
                    // The traffic type is set before any worker starts, so buildResult reads the
                    // series that was actually recorded.
                    uploadTest.result.trafficType = if (uploadTest.measuresOsTraffic()) ConnectionType.OS_TRAFFIC else ConnectionType.SENT_TO_BUFFER_OR_REC_FROM_BUFFER
                    var count = 0
                    // Creates one worker thread per configured thread count, each added to
                    // uploadTest.threads under the test's lock before it starts.
                    while (count < uploadTest.threadCount) {
                        val currentProvider = uploadTest.provider
                        val currentResult = uploadTest.result
                        val uploadWorker = androidx.core.provider.l(uploadTest, currentProvider, currentResult, false, 8)
                        val threadName = android.support.v4.media.g.f(count, "UPLOAD-THREAD-")
                        val uploadThread: Thread = uploadTest.threadFactory.newThread(uploadWorker)
                        uploadThread.name = threadName
                        synchronized(uploadTest) {
                            uploadTest.threads.add(uploadThread)
                        }
                        uploadThread.start()
                        count++
                    }
                    // This extra thread matches the extra barrier party counted for OS traffic.
                    if (uploadTest.measuresOsTraffic()) {
                        val trafficWorker = uploadTest.trafficMonitor
                        val trafficThread: Thread = uploadTest.threadFactory.newThread(trafficWorker)
                        trafficThread.name = "UPLOAD-DATATRAFFIC-THREAD"
                        synchronized(uploadTest) {
                            uploadTest.threads.add(trafficThread)
                        }
                        trafficThread.start()
                    }
                    try {
                        // The calling thread is one of the barrier parties, so the DNS lookup
                        // below starts only once every worker has arrived. An interrupt or a
                        // broken barrier is swallowed, and the lookup proceeds anyway.
                        uploadTest.startBarrier.await()
                    } catch (e: InterruptedException) {
                    } catch (e2: BrokenBarrierException) {
                    }
                    DnsResolver.resolve(uploadTest.provider.host(), ResolveCallback(uploadTest, 1))
                } else {
                    // Without a provider the test fails at once: the error is raised, the test is
                    // marked finished and released, and onFinished is called on the owner. The
                    // owner is this task, so the latch opens and the wait below returns
                    // immediately.
                    uploadTest.onError(NullPointerException("Upload service provider is null"))
                    uploadTest.finished = true
                    uploadTest.release()
                    val owner = uploadTest.owner
                    if (owner != null) {
                        (owner as SpeedTestListener).onFinished()
                    }
                    val timer: Timer? = uploadTest.timer
                    timer?.cancel()
                    uploadTest.timer = null
                }
                // Released by either onDone or onFinished in this mode.
                this.latch.await()
                finishTask(runId, taskName)
                // Detaching owner and callback stops late callbacks from the finished test
                // reaching this task.
                val finishedTest = this.pendingTask as UploadTest?
                if (finishedTest != null) {
                    finishedTest.owner = null
                }
                if (finishedTest != null) {
                    finishedTest.callback = null
                }
                val finalResult: SpeedTestResult? = this.speedResult
                // An outcome is reported only when both a result and a provider exist; otherwise
                // an error message naming the missing piece is reported.
                if (finalResult != null && provider != null) {
                    val outcome: SpeedTestOutcome = buildResult(finalResult)
                    val host = outcome.host
                    val ip = outcome.ip
                    val savedHost = synchronized(this.resultCache.hosts) {
                        this.resultCache.hosts[this.taskId] as String?
                    }
                    val savedIp = synchronized(this.resultCache.ips) {
                        this.resultCache.ips[this.taskId] as String?
                    }
                    // Host and ip are stored only if neither was saved for this task yet
                    if ((savedHost == null || savedHost.isBlank()) && (savedIp == null || savedIp.isBlank())) {
                        this.resultCache.putHost(this.taskId, host)
                        this.resultCache.putIp(this.taskId, ip)
                    }
                    task?.reportResult(typeName, outcome)
                } else if (provider == null) {
                    task?.reportError(typeName, "Upload service provider is null")
                } else {
                    task?.reportError(typeName, "Speed measurement result is null")
                }
                return
            }
        }
    }

    /**
     * Returns LATENCY or UPLOAD_SPEED, depending on which constructor was used.
     */
    override fun getTestName(): String {
        return this.typeName
    }

    /**
     * Opens the latch in both modes, releasing the thread waiting in executeTest or runTask.
     */
    override fun onDone() {
        when (mode) {
            0 -> {
                (this.pendingTask as SpeedSummary?).toString()
                this.latch.countDown()
            }
            else -> this.latch.countDown()
        }
    }

    /**
     * Only the upload mode opens the latch here, while the latency mode waits for onDone.
     */
    override fun onFinished() {
        when (mode) {
            0 -> {
            }
            else -> this.latch.countDown()
        }
    }

    override fun onPartialResult(result: SpeedTestResult?) {
        // Check if we should publish the interim speedSummary.
        when (mode) {
            0 -> {
                // Mode 0 keeps the partial result as speedResult and reports a fresh summary. The
                // other mode reports an outcome built from the partial result without storing it.
                if (this.isActive && result != null) {
                    this.speedResult = result
                    publishSummary()
                    val summary = this.pendingTask as SpeedSummary?
                    if (summary != null) {
                        task?.reportProgress(typeName, summary)
                    }
                }
            }
            else -> {
                if (this.isActive && result != null) {
                    val outcome: SpeedTestOutcome = buildResult(result)
                    task?.reportProgress(typeName, outcome)
                }
            }
        }
    }

    /**
     * In mode 0 a result only raises a START event. In mode 1 it is reported as progress, while
     * the final report comes from executeTest after the latch opens.
     */
    override fun onResult(result: SpeedTestResult?) {
        when (mode) {
            0 -> {
                result.toString()
                BaseTest.notifyEvent(this, "START")
            }
            else -> {
                if (result != null) {
                    val outcome: SpeedTestOutcome = buildResult(result)
                    task?.reportProgress(typeName, outcome)
                }
            }
        }
    }

    /**
     * Cancellation is handled entirely by BaseTest, and neither the latch nor the worker is
     * touched here.
     */
    override fun cancelTask(runId: Long, taskName: String) {
        super.cancelTask(runId, taskName)
    }
}
