/*
 * Callback that pushes each received value into a producer channel without suspending.
 */
package de.pellatec.truth

import android.location.Location
import kotlinx.coroutines.channels.ProducerScope

internal class ChannelForwarder(
    private val channel: ProducerScope<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 expects a Location; any other kind expects a list.
            0 -> channel.trySend(value as Location)
            else -> channel.trySend(value as List<*>)
        }
    }
}
