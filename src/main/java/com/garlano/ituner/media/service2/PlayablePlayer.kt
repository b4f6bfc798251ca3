/*
 * Starts playback of one mapped media id. It resolves the id to a playable, returns early if that
 * playable is already playing, stops any current playback, may refill the presenter's shared queue
 * from a queue descriptor, and then records the playable on the presenter. Playback and error
 * reporting run in coroutines launched on the presenter: PlayCoroutine for playable items, or else
 * ErrorStateReporter on the main dispatcher, plus UnavailableSoundPlayer for radios marked
 * UNAVAILABLE.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.queue.Queue
import com.garlano.ituner.media.service2.queue.QueueAllDescriptor
import com.garlano.ituner.media.service2.queue.QueueFavoritesDescriptor
import com.garlano.ituner.media.service2.queue.QueueGenreDescriptor
import com.garlano.ituner.media.service2.queue.QueueNearbyDescriptor
import com.garlano.ituner.media.service2.queue.QueueNoneDescriptor
import com.garlano.ituner.media.service2.queue.QueuePodcastDescriptor
import com.garlano.ituner.media.service2.queue.QueueRecentDescriptor
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.media.service2.session.mapping.MediaIdParser
import com.garlano.ituner.repositories.MappingRepository
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.player.playlist.parser.PlayerGlobals
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayablePlayer(
        private val service: PlaybackPresenter,
        private val mappingEntry: MediaIdMatcher,
        private val queue: Queue?,
        private val sourceId: String?,
) {
    suspend fun play() {
        // An id that does not resolve leaves the current playback and queue untouched.
        val resolved =
                MappingRepository.resolveItem(mappingEntry) ?: return

        // Nothing to do when the same playable is already playing
        if (service.currentPlayable?.mediaID == resolved.mediaID) {
            // The player state is read on the project dispatcher, so the same playable that is
            // paused or stopped falls through and is restarted.
            val playing = withContext(CoroutineDispatchers.dispatcher) { PlaybackStateReader(service).read() }
            if (playing) return
        }

        // Stopping is skipped when nothing was set, as on the first play.
        if (service.currentPlayable != null) service.stopPlayer()

        // Rebuild the play queue from the given source, positioned on the resolved playable
        if (queue != null) {
            val playables: List<Playable> = when (queue) {
                QueueNoneDescriptor -> emptyList()
                // Favorites and recents keep only Radio entries, so other playables in them never
                // enter the queue.
                QueueFavoritesDescriptor ->
                        service.playableRepository.userData.getFavorites().map { it.playable }.filterIsInstance<Radio>()
                QueueRecentDescriptor ->
                        service.playableRepository.userData.getRecents().map { it.playable }.filterIsInstance<Radio>()
                QueueAllDescriptor -> service.playableRepository.radios.getTopRadios(200)
                is QueueGenreDescriptor -> Radio.getAllForRadioList(androidx.versionedparcelable.a_2.j().getDatabase(), queue.genreId, 200)
                QueueNearbyDescriptor -> service.playableRepository.getNearbyRadios()
                is QueuePodcastDescriptor -> PodcastRepository.getEpisodes(queue.podcastId) ?: emptyList()
            }
            // Items are matched by objectId, which gives -1 when the resolved item is not in the
            // list, for example a station outside the top 200.
            val position = playables.indexOfFirst { it.objectId == resolved.objectId }
            // The !! throws if any item's mediaID does not parse, which ends play before the queue
            // is changed.
            val mediaIds = playables.map { MediaIdParser.parse(it.mediaID)!! }
            val playQueue = service.queue
            synchronized(playQueue.lock) {
                if (mediaIds.isEmpty()) {
                    synchronized(playQueue.lock) {
                        playQueue.items.clear()
                        playQueue.index = -1
                    }
                } else {
                    playQueue.items.clear()
                    playQueue.items.addAll(mediaIds)
                    // A missing position falls back to 0, so the queue starts at its first item
                    // while currentPlayable is still the resolved one.
                    playQueue.index = if (position < 0 || position > playQueue.items.size) 0 else position
                    playQueue.reachedEnd = false
                }
            }
        }

        // This is set before the checks below because isInUserData and ErrorStateReporter read
        // currentPlayable.
        service.currentPlayable = resolved
        FirebaseCrashlytics.getInstance()
                .apply {
                    // These keys are attached to later crash reports, and a missing name becomes
                    // an empty string.
                    setCustomKey("PLAYABLE_TYPE", resolved.javaClass.simpleName ?: "")
                    setCustomKey("PLAYABLE_NAME", resolved.title ?: "")
                    setCustomKey("PLAYABLE_ID", resolved.objectId)
                }

        service.currentId = sourceId
        // Cleared so that no stream from the previous playable is kept.
        service.currentStream = null

        if (PlayerGlobals.isPlayable(service.currentPlayable)) {
            // An UNAVAILABLE radio gets the error state and the sound, and the return keeps
            // PlayCoroutine from starting.
            if (resolved is Radio && resolved.entity.status == "UNAVAILABLE") {
                service.reportListening(false, resolved)
                val isNewSource = service.isInUserData(service.currentPlayable)
                // The two launches are independent, so the error state and the sound start in no
                // fixed order.
                service.launch(CoroutineDispatchers.mainDispatcher) { ErrorStateReporter(service, isNewSource).report() }
                service.launch { UnavailableSoundPlayer(service, resolved).play() }
                return
            }
            service.launch { PlayCoroutine(service).start() }
        } else {
            // Items that PlayerGlobals rejects get the same listening report and error state, but
            // no sound.
            service.reportListening(false, resolved)
            val isNewSource = service.isInUserData(service.currentPlayable)
            service.launch(CoroutineDispatchers.mainDispatcher) { ErrorStateReporter(service, isNewSource).report() }
        }
    }
}
