package com.garlano.gamesapi

import com.garlano.gamesapi.model.ContentType
import com.garlano.gamesapi.repository.GamesStartedItem
import java.time.Instant

/**
 * The app's games API: it keeps what the user does that counts for it, the searches made and the
 * playables started. One instance for the whole app.
 */
object GamesRepository {

    private val started = mutableListOf<GamesStartedItem>()

    /** Searches reported through [onSearch]. */
    @Volatile
    var searchCount = 0
        private set

    /** Playables whose start was reported as a success, oldest first. */
    val startedItems: List<GamesStartedItem>
        get() = synchronized(started) { started.toList() }

    /** A search the user sent (autocomplete queries are not reported); blank text is not counted. */
    fun onSearch(query: String) {
        if (query.isBlank()) return
        synchronized(this) { searchCount++ }
        timber.log.Timber.d("Games: search reported")
    }

    /**
     * A playable's start, reported when it plays or fails; only a successful start is recorded.
     * Whether it is among the user's favorites does not change what is recorded.
     */
    suspend fun reportListening(contentId: Long, contentType: ContentType, success: Boolean, isFavorite: Boolean) {
        if (!success) return
        synchronized(started) { started.add(GamesStartedItem(contentType, contentId, Instant.now())) }
        timber.log.Timber.d("Games: started $contentType $contentId (favorite: $isFavorite)")
    }
}

/** The name the screens' casts and the playback presenter use for the same API. */
typealias GamesApi = GamesRepository
