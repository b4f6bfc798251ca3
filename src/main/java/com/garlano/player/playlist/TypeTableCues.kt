/*
 * Holds one list that the player reads as a subtitle with a single event, so the same cue list
 * applies at every playback time. The list comes from a type table's entries, a new empty
 * ArrayList or a list the caller passes in. addCue appends to it, and getType reads elements back
 * as Q.
 */
package com.garlano.player.playlist

import com.google.android.exoplayer2.text.Subtitle
import kotlin.reflect.jvm.internal.impl.metadata.Q
import kotlin.reflect.jvm.internal.impl.metadata.X
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

class TypeTableCues : Subtitle {
    @JvmField
    var cues: MutableList<Any>

    constructor(typeTable: X) {
        cues = run {
            val originalTypes = typeTable.d_3
            // Bit 0 of c turns on the rebuild. For example, with c = 3, f_3 = 2 and four types,
            // indexes 2 and 3 are rebuilt and 0 and 1 are kept as they are. With c = 2, d_3 is
            // used unchanged.
            if ((typeTable.c and 1) == 1) {
                val firstNullable = typeTable.f_3
                // Types from firstNullable on are rebuilt with the nullable flag set
                originalTypes.mapIndexed { index, type ->
                    if (index >= firstNullable) {
                        val builder = Q.q(type)
                        builder.f = builder.f or 2
                        builder.h = true
                        val nullableType = builder.e()
                        // A single uninitialized result aborts the whole constructor with
                        // UninitializedMessageException.
                        if (!nullableType.isInitialized()) {
                            throw UninitializedMessageException()
                        }
                        nullableType
                    } else {
                        type
                    }
                }
            } else originalTypes
        } as MutableList<Any>
    }

    constructor() {
        cues = ArrayList()
    }

    constructor(cues: MutableList<Any>) {
        this.cues = cues
    }

    fun addCue(entry: PlaylistEntry) {
        cues.add(entry)
    }

    /**
     * The cast is unchecked here, so any element that is not a Q instance throws
     * ClassCastException.
     */
    fun getType(index: Int): Q = cues[index] as Q

    /**
     * timeUs is ignored. The field itself is returned, not a copy, so cues added later through
     * addCue show up in it.
     */
    override fun getCues(timeUs: Long): List<Any> = cues

    override fun getEventTime(i: Int): Long = 0

    override fun getEventTimeCount(): Int = 1

    /**
     * Together with a count of 1 and a time of 0, -1 reports that no event comes later, so the
     * cues never switch during playback.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int = -1

}
