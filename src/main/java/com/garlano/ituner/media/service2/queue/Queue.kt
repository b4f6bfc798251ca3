package com.garlano.ituner.media.service2.queue

/**
 * Which list the play queue is rebuilt from when a playable is started from a browsed category.
 */
sealed interface Queue

/** Keeps the queue as it is. */
object QueueNoneDescriptor : Queue

object QueueFavoritesDescriptor : Queue

object QueueRecentDescriptor : Queue

/** The top stations. */
object QueueAllDescriptor : Queue

object QueueNearbyDescriptor : Queue

/** The stations listed under one category id. */
data class QueueGenreDescriptor(val genreId: Long) : Queue

/** The episodes of one podcast. */
data class QueuePodcastDescriptor(val podcastId: Long) : Queue
