package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

/**
 * Loops until the channel is closed or this coroutine is cancelled.
 */
suspend fun ChannelCollectionLoop(
    channel: Channel<Job>
) {
    // Runs the queued jobs one at a time: joining starts a lazy job and waits for it
    channel.consumeEach { job ->
        job.join()
    }
}
