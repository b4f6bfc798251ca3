package com.garlano.ituner.media.service2.queue

/*
 * The media session callback names the queues after the browsed categories; they are the
 * descriptors of Queue.
 */
typealias QueueType = Queue

typealias DefaultQueue = QueueNoneDescriptor

typealias FavoritesQueue = QueueFavoritesDescriptor

typealias RecentsQueue = QueueRecentDescriptor

typealias StationTopsQueue = QueueAllDescriptor

typealias NearMeQueue = QueueNearbyDescriptor

/** The stations of a region detail list, by the id its category ends with. */
typealias StationRegionDetailQueue = QueueGenreDescriptor

typealias PodcastEpisodesQueue = QueuePodcastDescriptor
