/*
 * Picks four radios for a notification widget by walking slot groups from config, where each group
 * adds at most one radio, taken from the first slot that gives a new one. The favorite, recent,
 * category and trending sources load lazily on first await. Later slots of the same source draw
 * later entries from a shared iterator. Empty groups fall back to an unused favorite, a short list
 * is padded with repeats, and any thrown error swaps in fallback playables.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.ituner.usecases.playables.PlayablesLoader
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

class SuggestionsLoader(private val playablesLoader: PlayablesLoader) {

    suspend fun loadNotificationWidgetItems(): NotificationSuggestionsData = coroutineScope {
        val config = com.google.firebase.perf.logging.b.H()
        val items: MutableList<Radio> = ArrayList()

        // Sources are only loaded when a slot actually asks for them
        val firstItemJob = async(start = CoroutineStart.LAZY) { playablesLoader.loadFavoriteRadios() }
        val secondItemJob = async(start = CoroutineStart.LAZY) { playablesLoader.loadRecentEntries().iterator() }
        val thirdItemJob = async(start = CoroutineStart.LAZY) { playablesLoader.loadCategoryEntries().iterator() }
        val fourthItemJob = async(start = CoroutineStart.LAZY) { playablesLoader.loadTrendingPlayables().iterator() }

        val radioById: (Long) -> Radio? = { id -> Radio.get(id) }
        // The random favorite may already be in items, in which case the duplicate check below
        // moves on to the next slot.
        val pickFavorite: suspend () -> Radio? = { firstItemJob.await().randomOrNull() }
        val minItems = 4

        val result = runCatching {
            // Each group contributes at most one item: the first usable slot wins
            for (slots in config.groups) {
                var added = false
                for (slot in slots) {
                    val radio: Radio? = when (slot) {
                        FavoriteSlot -> pickFavorite()
                        // next() throws once the iterator runs out, and the cast fails for entries
                        // that are not a Radio, so both cases become null and the slot is skipped.
                        RecentSlot -> runCatching { secondItemJob.await().next().playable as Radio }.getOrNull()
                        CategorySlot -> runCatching { thirdItemJob.await().next().playable as Radio }.getOrNull()
                        TrendingSlot -> runCatching { fourthItemJob.await().next() as Radio }.getOrNull()
                        is RadioSlot -> radioById(slot.radioId)
                    }
                    ensureActive()
                    if (radio == null || items.contains(radio)) continue
                    items.add(radio)
                    added = true
                    break
                }
                if (!added) {
                    // Nothing usable in this group: fall back to a favorite not yet picked
                    val radio = firstItemJob.await().filterNot { items.contains(it) }.randomOrNull()
                    if (radio != null) {
                        items.add(radio)
                    }
                }
                ensureActive()
                // Once four radios are in, the loop stops, so later groups are never evaluated and
                // their sources may never load.
                if (items.size >= minItems) break
            }

            if (items.size < minItems) {
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("Not enough items for the notification (size=${items.size})"))
                while (items.size < minItems) {
                    // If items is still empty, last() throws, and the outer runCatching sends
                    // control to the fallback list.
                    items.add(items.last())
                }
            }
        }

        result.exceptionOrNull()?.let { throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)

            items.clear()
            items.addAll(playablesLoader.loadFallbackPlayables(minItems).map { it as Radio })
        }

        // Cancel any remaining jobs
        firstItemJob.cancel()
        secondItemJob.cancel()
        thirdItemJob.cancel()
        fourthItemJob.cancel()

        // These positional reads need items to hold at least four entries after padding or
        // fallback.
        NotificationSuggestionsData(
            config.variant,
            items[0],
            items[1],
            items[2],
            items[3],
        )
    }
}
