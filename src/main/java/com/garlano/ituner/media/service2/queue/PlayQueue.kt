package com.garlano.ituner.media.service2.queue

import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher

/**
 * The playables skip next/previous moves through, with the current one at index (-1: none).
 * Readers and writers hold lock.
 */
class PlayQueue {

    val lock = Any()

    val items = ArrayList<MediaIdMatcher>()

    var index = -1

    /** Set once next() has been asked past the last item. */
    var reachedEnd = false

    fun hasNext(): Boolean = synchronized(lock) { index >= 0 && index < items.size - 1 }

    fun hasPrevious(): Boolean = synchronized(lock) { index > 0 && index < items.size }

    /**
     * Moves to the next item and gives it; null at the end, where the index stays.
     */
    fun next(): MediaIdMatcher? = synchronized(lock) {
        if (!hasNext()) {
            reachedEnd = items.isNotEmpty()
            return null
        }
        index++
        items[index]
    }

    /**
     * Moves to the previous item and gives it; null at the start.
     */
    fun previous(): MediaIdMatcher? = synchronized(lock) {
        if (!hasPrevious()) {
            return null
        }
        index--
        reachedEnd = false
        items[index]
    }

    /** The item the queue is on (a show's current episode); null when the queue is empty. */
    fun currentEpisode(): MediaIdMatcher? = synchronized(lock) { items.getOrNull(index) }
}
