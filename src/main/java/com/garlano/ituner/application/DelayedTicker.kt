package com.garlano.ituner.application

import com.garlano.player.playlist.parser.PlayerGlobals
import kotlinx.coroutines.delay

// Waits in 300 ms steps, for at most 3 s, while the flag stays set.
suspend fun runDelayedTicker(): Any? {
    val delayTimeMillis = 3_000L
    val tickMillis = 300L
    var remaining = delayTimeMillis

    // The flag is checked before each tick, so a cleared flag returns at once.
    while (PlayerGlobals.isWaiting) {
        delay(tickMillis)
        remaining -= tickMillis
        // At most ten ticks (10 × 300 ms = 3 s); the result is returned even on timeout.
        if (remaining <= 0L) break
    }
    return PlayerGlobals.waitResult
}
