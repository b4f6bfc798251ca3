/*
 * Lets a sequence builder yield every element of the source's a field.
 */
package com.cyleren

import kotlin.sequences.SequenceScope

class CueSequenceCollector(private val source: androidx.media3.exoplayer.text.c) {
    public suspend fun SequenceScope<Any?>.collect() {
        yieldAll(source.a)
    }
}
