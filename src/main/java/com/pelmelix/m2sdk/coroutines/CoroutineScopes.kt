/*
 * Holds shared coroutine scopes and four unbounded job queues, each drained by a loop launched on
 * first use of the object. The launch functions create lazy jobs and queue them, so a job starts
 * only when its loop takes it. The collection loop joins each job in turn, running collection
 * blocks one by one in submission order.
 */
package com.pelmelix.m2sdk.coroutines

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.J0
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

object CoroutineScopes {

    private val dispatcher = CoroutineExceptionHandler.Key

    private val defaultHandler = DefaultExceptionHandler(dispatcher)
    private val errorHandler = ErrorExceptionHandler(dispatcher)

    private val threadCounter = AtomicInteger()
    /**
     * Core pool size is one, so scheduledScope runs all its work on a single thread.
     */
    private val service = Executors.newScheduledThreadPool(1, J0(threadCounter))
    private val primaryScope = Dispatchers.IO
    private val secondaryScope = Dispatchers.Default

    /**
     * A SupervisorJob keeps one failing child from cancelling the scope's other children.
     */
    val scheduledScope = CoroutineScope(service.asCoroutineDispatcher() + SupervisorJob() + defaultHandler)
    val scopeCollection = CoroutineScope(primaryScope + SupervisorJob() + CoroutineName("scopeCollection") + defaultHandler)
    val scopeMNSI = CoroutineScope(primaryScope + SupervisorJob() + CoroutineName("scopeMNSI") + defaultHandler)
    val scopeNDT = CoroutineScope(secondaryScope + SupervisorJob() + CoroutineName("scopeNDT") + defaultHandler)
    val scopeTransmission = CoroutineScope(primaryScope + SupervisorJob() + CoroutineName("scopeTransmission") + defaultHandler)
    val scopeAsyncTask = CoroutineScope(secondaryScope + SupervisorJob() + CoroutineName("scopeAsyncTask") + defaultHandler)
    /**
     * With no SupervisorJob the scope gets a plain Job, so a failing child cancels the whole
     * scope.
     */
    val scopeError = CoroutineScope(secondaryScope + CoroutineName("scopeError") + errorHandler)
    val scopeNoSignal = CoroutineScope(primaryScope + SupervisorJob() + CoroutineName("scopeNoSignal") + defaultHandler)

    /**
     * Int.MAX_VALUE capacity makes the channel unbounded, so trySend does not fail for lack of
     * space.
     */
    val collectionChannel = Channel<Job>(Int.MAX_VALUE)
    val scheduledChannel = Channel<Job>(Int.MAX_VALUE)
    val asyncTaskChannel = Channel<Job>(Int.MAX_VALUE)
    val ndtChannel = Channel<Job>(Int.MAX_VALUE)

    /**
     * A lazy job sent to a channel that no loop consumes would never start, so the loops launch
     * here.
     */
    init {
        scopeMNSI.launch {
            ChannelCollectionLoop(collectionChannel)
        }
        scheduledScope.launch {
            ScheduledChannelLoop(scheduledChannel)
        }
        scopeAsyncTask.launch {
            AsyncTaskChannelLoop(asyncTaskChannel)
        }
        scopeNDT.launch {
            NdtChannelLoop(ndtChannel)
        }
    }

    /**
     * Returns at once without a Job, so the caller can neither await nor cancel the block.
     */
    fun runInTransmissionLock(mutex: Mutex, block: suspend CoroutineScope.() -> Unit) {
        scopeTransmission.launch {
            CellNetworkGeneration(
                mutex = mutex,
                block = block,
                onLockFail = null,
                mutexName = "Transmission"
            )
        }
    }

    fun runInNoSignalLock(mutex: Mutex, block: suspend CoroutineScope.() -> Unit) {
        scopeNoSignal.launch {
            CellNetworkGeneration(
                mutex = mutex,
                block = block,
                onLockFail = null,
                mutexName = "NoSignalMutex"
            )
        }
    }

    fun launchScheduled(block: suspend CoroutineScope.() -> Unit): Job {
        // The returned Job lets callers cancel the block before the loop starts it.
        val job = scheduledScope.launch(start = CoroutineStart.LAZY) {
            LazyBlockRunner(block)
        }
        scheduledChannel.trySend(job)
        return job
    }

    fun launchCollection(block: suspend CoroutineScope.() -> Unit) {
        // Uses scopeMNSI, the scope running the collection loop, not scopeCollection.
        val job = scopeMNSI.launch(start = CoroutineStart.LAZY) {
            CollectionBlockRunner(block)
        }
        collectionChannel.trySend(job)
    }

    fun launchAsyncTask(block: suspend CoroutineScope.() -> Unit) {
        val job = scopeAsyncTask.launch(
            start = CoroutineStart.LAZY
        ) {
            AsyncTaskBlockRunner(block)
        }
        asyncTaskChannel.trySend(job)
    }
}
