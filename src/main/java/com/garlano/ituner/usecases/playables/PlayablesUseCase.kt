package com.garlano.ituner.usecases.playables

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.NearbyRadioRepository
import com.garlano.ituner.repositories.SortedUserDataRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.Playable
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem

/**
 * The playables the playback service rebuilds its play queue from: the user's favorites and
 * recents ([userData]), the top radios ([radios]) and the radios near the user.
 */
class PlayablesUseCase(
    userContent: SortedUserDataRepository,
    private val nearbyRadios: NearbyRadioRepository,
) {
    val userData = UserData(userContent)
    val radios = Radios()

    fun getNearbyRadios(): List<Playable> = nearbyRadios.findClosestRadios()

    /** The user's lists, in the order the user sorted them. */
    class UserData(private val repository: SortedUserDataRepository) {
        fun getFavorites(): List<RecentItem> = repository.favorites.filterIsInstance<RecentItem>()
        fun getRecents(): List<RecentItem> = repository.recents.filterIsInstance<RecentItem>()
    }

    /** The top radios as the home tab's top list gives them (the app country's top radios without it). */
    class Radios {
        suspend fun getTopRadios(limit: Int): List<Radio> = PlayablesLoader(
            PlayablesContext(androidx.versionedparcelable.a_2.j().homeTabsRepository, DispatchHandler(LocationUseCase)), limit,
        ).load().filterIsInstance<Radio>()
    }
}
