/*
 * Each call decrements the counter v of the media period held in target; only the call that brings
 * it to zero or below gathers the track groups of every wrapper in x into one array, stores it as
 * w and passes the period to u.j.
 */
package com.garlano.android.fragment

import androidx.media3.common.V
import androidx.media3.exoplayer.source.o0

/**
 * PlayerStateHandler's case 9 (the HLS media period's preparation), moved here unchanged so the
 * player cases build without the HLS media period.
 */
class HlsPeriodPrepareHandler : DispatchHandler {

    constructor(obj: Any?, i: Int) : super(obj, i)

    fun onPrepared2() {
        when (this.kind) {
            9 -> {
                val mediaPeriod = this.target as androidx.media3.exoplayer.hls.n
                // Pre-decrement: with v at 2, the first call leaves 1 and does nothing more; the
                // second reaches 0 and builds the groups.
                if (--mediaPeriod.v <= 0) {
                    // This first pass only sizes the array: two wrappers with 2 and 3 groups give
                    // 5 slots.
                    var totalTrackGroupCount = 0
                    for (wrapper in mediaPeriod.x) {
                        wrapper.b()
                        totalTrackGroupCount += wrapper.K.a
                    }
                    val trackGroups = arrayOfNulls<V>(totalTrackGroupCount)
                    var trackGroupIndex = 0
                    // The second pass walks x in the same order, so the second wrapper's first
                    // group lands at index 2 in the example above.
                    for (wrapper in mediaPeriod.x) {
                        wrapper.b()
                        val wrapperTrackGroupCount = wrapper.K.a
                        var i = 0
                        while (i < wrapperTrackGroupCount) {
                            wrapper.b()
                            trackGroups[trackGroupIndex] = wrapper.K.a(i)
                            i++
                            trackGroupIndex++
                        }
                    }
                    mediaPeriod.w = o0(*trackGroups)
                    mediaPeriod.u.j(mediaPeriod)
                }
            }
        }
    }
}
