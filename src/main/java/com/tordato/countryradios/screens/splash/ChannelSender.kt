/*
 * Offers a single Unit to the channel with trySend, without suspending and ignoring whether it was
 * accepted.
 */
package com.tordato.countryradios.screens.splash

import kotlinx.coroutines.channels.Channel

class ChannelSender(
        private val channel: Channel<Unit>
) {
        suspend fun run() {
            channel.trySend(Unit)
        }
}
