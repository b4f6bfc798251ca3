/*
 * Records a starting playable in the user's recent list and usage tracking when asked, then always
 * signals that the wrapper is prepared.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Podcast2
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.SelectableItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataCategory
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper

class WrapperPreparer(
    private val addToRecent: Boolean,
    private val controller: PlaybackPresenter,
    private val playable: Playable,
) {
    fun prepareWrapper() {
        // When addToRecent is false, the recent list, previous-radio id and onPlayableStarted are
        // all skipped; only the final callback runs.
        if (addToRecent) {
            controller.run {
                val item: SelectableItem? = userContent.resolveSelectable(playable)
                // An unresolved playable skips recents but still reaches tracking and
                // onPlayableStarted.
                if (item != null) {
                    val application = androidx.versionedparcelable.a_2.j()
                    val context = application
                    val daoSession = SortedUserDataRepository.getDaoSession()
                    val recent = UserDataCategory.RECENT

                    // Timestamp is stored in whole seconds since the epoch.
                    UserDataHelper.addItem(context, daoSession, item, recent, System.currentTimeMillis() / 1000L, 0)

                    val userDataType = item.selectedEntityType
                    // Only recents of the same entity type are counted, so each type is bounded
                    // separately.
                    val recentItems = UserDataHelper.getItems(daoSession, recent, listOf(userDataType))
                    // Keep the recent list bounded by removing its last entry
                    if (recentItems.size > 9) {
                        val id = (recentItems[recentItems.size - 1] as RecentItem).item.objectId
                        UserDataHelper.removeItem(context, daoSession, id, userDataType, recent)
                    }
                }

                usageTracker.setPreviousRadioId(playable)
                controller.onPlayableStarted(playable)
            }
        }

        // Marks the stream played (radios) or the episode's play date, once playable and wrapper
        // are known.
        controller.playbackCallbacks.reportWrapperPrepared()
    }
}
