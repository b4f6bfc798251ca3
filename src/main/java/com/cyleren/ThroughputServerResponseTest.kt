/*
 * Runs a UDP server-response measurement and reports it as a ResultRecord. execute picks the
 * configured server nearest the last known device location, or the default host, and times its DNS
 * lookup. It then starts ServerSocketProbe listening and a ProbeWorker sending on one socket, and
 * polls the probe under its own monitor until a result, a send error or the deadline. A
 * ThroughputMeasurement collects the status and statistics, and its fields are copied into
 * throughputServerResponseTestResult. toResultRecord maps that result for resultListener, first
 * through onResult and then through onComplete, with teardown done in a finally block before the
 * result is built.
 */
package com.cyleren

import android.app.Application
import android.location.Location
import android.os.SystemClock
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Only context, dependencies, timeProvider and locationRepository are kept as fields; the other
 * parameters are passed straight to BaseTest along with TimeUnit.MILLISECONDS.
 */
internal class ThroughputServerResponseTest(
    private val context: Application,
    private val dependencies: DependencyBundle,
    private val timeProvider: com.google.android.exoplayer2.source.h,
    androidDependencies: com.google.android.exoplayer2.mediacodec.u,
    configManager: com.airbnb.lottie.animation.content.c,
    csmConfig: com.criteo.publisher.csm.s,
    retryPolicy: RetryPolicy,
    private val locationRepository: LocationRepository2,
    connectivityManagerHolder: ConnectivityManagerHolder
) : BaseTest(androidDependencies, configManager, timeProvider, csmConfig, retryPolicy, connectivityManagerHolder, TimeUnit.MILLISECONDS) {

    /**
     * Serves as the test name, the test type in each ResultRecord and the key for both listener
     * callbacks.
     */
    private val testKey: String = "THROUGHPUT_SERVER_RESPONSE"
    /**
     * Reset to zeros and nulls at the start of every execute, then replaced once the measurement
     * ends; reading it before the first execute throws UninitializedPropertyAccessException.
     */
    lateinit var throughputServerResponseTestResult: ThroughputServerResult
    private val completionLatch = CountDownLatch(1)

    override fun execute(taskName: String, dataEndpoint: String, _testRepeatCount: Long, isTimedOut: Boolean) {
        super.execute(taskName, dataEndpoint, _testRepeatCount, isTimedOut)
        // testCfg supplies the server list, default host, packet count, packet size, inter-packet
        // timeout and test duration used below.
        val testCfg: PingConfig = currentConfig().testConfig.serverResponseTestConfig
        throughputServerResponseTestResult = ThroughputServerResult(
            0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0, 0.0, 0, 0.0, null, 0, 0, 0, 0, 0, null, null, null
        )

        val threadMonitor = dependencies.threadMonitor
        val threadFactory = dependencies.threadFactory
        // AppContextHolder.context is shared static state and is set on every run before the START
        // event.
        AppContextHolder.context = context
        BaseTest.logEvent(this, "START")

        // Pick the configured server nearest to the last known device location, if there is one
        val lastLocation = locationRepository.lastLocation
        val servers = testCfg.servers
        var nearestServer: ServerEndpoint? = null
        try {
            // With an empty server list or an invalid last location, nearestServer stays null and
            // the default host is used.
            if (!servers.isEmpty() && lastLocation.isValid()) {
                val deviceLocation = Location("LastDevLoc")
                deviceLocation.latitude = lastLocation.latitude
                deviceLocation.longitude = lastLocation.longitude
                val deviceLatitude = deviceLocation.latitude
                val deviceLongitude = deviceLocation.longitude
                // The device coordinates must be valid degrees, or every server is skipped.
                if (deviceLatitude in -90.0..90.0 && deviceLongitude in -180.0..180.0) {
                    var shortestDistance = Double.MAX_VALUE
                    for (server in servers) {
                        // A server whose latitude or longitude is exactly 0.0 is treated as having
                        // no position and is never chosen.
                        if (server.latitude != 0.0 && server.longitude != 0.0) {
                            val serverLocation = Location("Server Loc")
                            serverLocation.latitude = server.latitude
                            serverLocation.longitude = server.longitude
                            val serverLatitude = serverLocation.latitude
                            val serverLongitude = serverLocation.longitude
                            if (serverLatitude in -90.0..90.0 && serverLongitude in -180.0..180.0) {
                                // distanceTo gives metres as a float. With servers at 10 km and
                                // then 3 km, the second replaces the first; on equal distances the
                                // earlier server is kept because the comparison is strict.
                                val distance = serverLocation.distanceTo(deviceLocation).toDouble()
                                if (distance < shortestDistance) {
                                    shortestDistance = distance
                                    nearestServer = server
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Keep the nearest server found before the failure
        }

        // Example: two servers, both with 0.0 coordinates, leave nearestServer null, so
        // defaultHost is probed.
        val destinationUrl = if (nearestServer != null) nearestServer.host else testCfg.defaultHost

        val latencyDatagramResponseHandler = ServerSocketProbe().apply {
            this.socket = null
            this.hasResult = false
        }

        // The report starts with status ERROR, so any path below that never sets requestStatus
        // still reports ERROR.
        val serverTestReport = ThroughputMeasurement(
            destinationUrl,
            testCfg.packetCount,
            testCfg.packetSize,
            testCfg.interPacketTimeoutMs,
            ErrorCode.ERROR.code()
        )
        // Holding this monitor is required for the wait(20) call in the polling loop, which would
        // otherwise throw IllegalMonitorStateException.
        synchronized(latencyDatagramResponseHandler) {
            latencyDatagramResponseHandler.hasResult = false
            val packetListener = com.criteo.publisher.privacy.gdpr.a_2(latencyDatagramResponseHandler, 12)
            // Element 0 is the only send-state slot read here: zero means nothing recorded, -1 is
            // a generic error, other negative values are send failures, and positive values count
            // as activity.
            latencyDatagramResponseHandler.sendTimestamps = LongArray(1)

            val workerThread =
                Thread.currentThread()

            var testWorker: ProbeWorker? = null
            var testWorkerFuture: Future<*>? = null
            try {
                // Paired with threadMonitor.s in the finally block, so both calls happen even when
                // the test throws.
                threadMonitor.l(workerThread)

                val socket: DatagramSocket =
                    DatagramSocket().also { latencyDatagramResponseHandler.socket = it }

                // Blocking receives on this socket give up after 2000 ms with a
                // SocketTimeoutException.
                socket.soTimeout = 2000

                // elapsedRealtime is monotonic. Example: 1000 before and 1150 after the lookup
                // gives a dnsLookupTime of 150 ms.
                val tStart = SystemClock.elapsedRealtime()

                // An unresolvable host throws UnknownHostException, which the catch below maps to
                // DNS_ERROR.
                val serverAddress: InetAddress = InetAddress.getByName(destinationUrl)
                val tEnd = SystemClock.elapsedRealtime()
                serverTestReport.dnsLookupTime =
                    (tEnd - tStart).toInt()

                serverTestReport.destinationAddress = serverAddress.hostAddress

                latencyDatagramResponseHandler.startListening(
                    testCfg.packetCount,
                    testCfg.testDurationMs,
                    testCfg.packetSize,
                    threadFactory
                )

                // The deadline is counted from after the listener starts. Example: a duration of
                // 5000 at time 100000 gives 105000.
                val testEndTime =
                    SystemClock.elapsedRealtime() + testCfg.testDurationMs

                testWorker =
                    ProbeWorker(
                        latencyDatagramResponseHandler.socket,
                        serverAddress,
                        testCfg.packetCount,
                        testCfg.packetSize,
                        testCfg.interPacketTimeoutMs,
                        packetListener,
                        threadFactory
                    )

                // The returned Future is kept so the finally block can cancel it.
                testWorkerFuture = testWorker.start()

                var retransmissionsOccurred: Boolean
                var isNetworkError: Boolean
                // Poll until the probe reports a result, sending fails or the test time runs out
                while (5 > 3) {
                    if (latencyDatagramResponseHandler.hasResult) {
                        // When the bundle has no "srtest_5" entry, the status defaults to ERROR.
                        val errorCode = latencyDatagramResponseHandler.resultBundle.getInt(
                            "srtest_5",
                            ErrorCode.ERROR.code()
                        )
                        val testResultRefs =
                            latencyDatagramResponseHandler.resultBundle.getLongArray("srtest_2")
                        // A missing array, or a zero first entry, means no usable replies, so only
                        // the probe's error code is stored.
                        if (testResultRefs == null || testResultRefs[0] == 0L) {
                            serverTestReport.requestStatus = errorCode
                        } else {
                            val invocationCountOnEachIteration =
                                latencyDatagramResponseHandler.resultBundle.getIntArray("srtest_3")
                            // calculateStats and computeResults both write into serverTestReport,
                            // and its completed flag alone chooses COMPLETED over ERROR.
                            serverTestReport.calculateStats(
                                latencyDatagramResponseHandler.sendTimestamps,
                                testResultRefs,
                                invocationCountOnEachIteration
                            )
                            ServerSocketProbe.computeResults(
                                testCfg,
                                testResultRefs,
                                latencyDatagramResponseHandler.sendTimestamps,
                                invocationCountOnEachIteration,
                                serverTestReport
                            )

                            serverTestReport.requestStatus = if (serverTestReport.completed) ErrorCode.COMPLETED.code() else ErrorCode.ERROR.code()
                        }
                        break
                    }

                    // Both flags are read from the same slot. Any nonzero value, negative ones
                    // included, marks activity, while only a negative value marks a network error.
                    retransmissionsOccurred = 0L != latencyDatagramResponseHandler.sendTimestamps[0]
                    isNetworkError = 0L > latencyDatagramResponseHandler.sendTimestamps[0]

                    // A send error ends the loop at once, even before the deadline. At the
                    // deadline, zero activity gives ERROR and positive activity gives TIMEOUT. In
                    // every other case the loop waits up to 20 ms, releasing the monitor, and
                    // polls again.
                    if (SystemClock.elapsedRealtime() >= testEndTime || isNetworkError) {
                        if (isNetworkError) {
                            serverTestReport.requestStatus =
                                if (latencyDatagramResponseHandler.sendTimestamps[0] == -1L) ErrorCode.ERROR.code() else ErrorCode.SEND_PACKET_ERROR.code()
                        } else if (!retransmissionsOccurred) {
                            serverTestReport.requestStatus = ErrorCode.ERROR.code()
                        } else {
                            serverTestReport.requestStatus = ErrorCode.TIMEOUT.code()
                        }
                        break
                    }

                    (latencyDatagramResponseHandler as java.lang.Object).wait(20)
                }
            } catch (e: Exception) {
                // Exceptions other than DNS or socket failures leave requestStatus as already set,
                // but are still reported with the ERROR code.
                var errorCode = ErrorCode.ERROR.code()

                if (e is UnknownHostException) {
                    errorCode = ErrorCode.DNS_ERROR.code()
                    serverTestReport.requestStatus = errorCode
                } else if (e is SocketException) {
                    errorCode = ErrorCode.SOCKET_OPEN_FAILURE.code()
                    serverTestReport.requestStatus = errorCode
                }
                // reportError receives the same code that was chosen above under the
                // THROUGHPUT_SERVER_RESPONSE_TEST_STATUS parameter.
                reportError(e, arrayOf(TestParameter("THROUGHPUT_SERVER_RESPONSE_TEST_STATUS", errorCode)))
            } finally {
                // Teardown runs on success and on failure alike: the listener stops, the socket
                // closes if still open, the worker future is cancelled without interrupting it,
                // and the worker's executor shuts down.
                latencyDatagramResponseHandler.stopListening()
                latencyDatagramResponseHandler.socket?.apply {
                    if (!this.isClosed) {
                        this.close()
                    }
                }
                if (testWorkerFuture != null) {
                    testWorkerFuture.cancel(false)
                }
                testWorker?.executor?.shutdown()

                threadMonitor.s(workerThread)
            }
            // Load and build the results
            val latency = serverTestReport.latency
            // These reads happen after teardown, so they see whatever the report held when the
            // loop ended or the exception was caught.
            val latencyStdDev = serverTestReport.latencyStdDev
            val jitter = serverTestReport.jitter
            val loss = serverTestReport.loss
            val outOfOrder = serverTestReport.outOfOrder
            val incompleteData = serverTestReport.incompleteData
            val packetSize = serverTestReport.packetSize
            val numDatagramsSent = serverTestReport.numDatagramsSent
            val configuredPacketIntervalsMicroseconds = serverTestReport.configuredPacketIntervalsMicroseconds
            val totalElapsedMicroseconds = serverTestReport.totalElapsedMicroseconds
            val numPackets = serverTestReport.numPackets
            val destinationHost = serverTestReport.destinationHost
            val destinationAddress = serverTestReport.destinationAddress
            val configuredPacketCount = serverTestReport.configuredPacketCount
            val configuredPacketSize = serverTestReport.configuredPacketSize
            val configuredPacketDelay = serverTestReport.configuredPacketDelay
            val reqStatus = serverTestReport.requestStatus
            val dnsLookupTime = serverTestReport.dnsLookupTime
            val ipv6Support = serverTestReport.ipv6Support
            val ipVersion = serverTestReport.ipMap
            val ipVersionError = serverTestReport.ipMapError
            // The destination host and resolved address are combined by StringArrayFormatter into
            // the single destinationIps field.
            throughputServerResponseTestResult = ThroughputServerResult(
                latency,
                latencyStdDev,
                jitter,
                loss,
                outOfOrder,
                incompleteData,
                packetSize,
                numDatagramsSent,
                configuredPacketIntervalsMicroseconds,
                totalElapsedMicroseconds,
                numPackets,
                StringArrayFormatter.format(arrayOf(destinationHost, destinationAddress)),
                configuredPacketCount,
                configuredPacketSize,
                configuredPacketDelay,
                reqStatus,
                dnsLookupTime,
                ipv6Support,
                ipVersion,
                ipVersionError
            )
        }
        // The STOP event is logged after the socket and worker are already shut down.
        BaseTest.logEvent(this, "STOP")
        // The latch starts at one, so this countDown lets the await below return right away.
        completionLatch.countDown()
        completionLatch.await()
        // taskInfo.toJson() fills the finishReason field, and each toResultRecord call builds a
        // new record with its own timestamp.
        resultListener?.onResult(testKey, toResultRecord(throughputServerResponseTestResult, taskInfo.toJson()))
        // finish runs between the two listener callbacks, so onResult sees the record before the
        // repeat bookkeeping and onComplete sees one built after it.
        finish(_testRepeatCount, taskName)
        Objects.toString(throughputServerResponseTestResult)
        val resultRecord = toResultRecord(throughputServerResponseTestResult, taskInfo.toJson())
        resultListener?.onComplete(testKey, resultRecord)
    }

    /**
     * Returns the same key used for the listener callbacks and the record's test type.
     */
    override fun testName(): String = testKey

    /**
     * Adds nothing to BaseTest.stop, so stopping behaves exactly as the base class defines.
     */
    override fun stop(_testRepeatCount: Long, taskName: String) {
        super.stop(_testRepeatCount, taskName)
    }

    /**
     * The record combines BaseTest identifiers, the wall-clock time of the call, the data endpoint
     * and every result field. When isConnectionChanged is set, CONNECTION_CHANGED replaces the
     * measured request status.
     */
    fun toResultRecord(
        result: ThroughputServerResult,
        finishReason: String
    ): ResultRecord {
        Objects.toString(result)
        return ResultRecord(
            super.resultId(),
            super.taskId,
            super.taskName(),
            System.currentTimeMillis(),
            dataEndpoint,
            testKey,
            result.latency,
            result.latencyStdDev,
            result.jitter,
            result.loss,
            result.outOfOrder,
            result.incompleteData,
            result.packetSize,
            result.numDatagramsSent,
            result.configuredPacketIntervalsMicroseconds,
            result.totalElapsedMicroseconds,
            result.numPackets,
            result.destinationIps,
            result.configuredPacketCount,
            result.configuredPacketSize,
            result.configuredPacketDelay,
            if (isConnectionChanged) ErrorCode.CONNECTION_CHANGED.code() else result.requestStatus,
            result.dnsLookupTime,
            result.ipv6Support,
            result.ipMap,
            result.ipMapError,
            finishReason
        )
    }
}
