/*
 * Picks the radio posted to application.radioOfTheWeek. It first clears the greenDAO entity
 * caches, then queries for at most one user-selected entity, and UserDataHelper turns that entity
 * into a recent item. If the item's data is a Radio, that radio is posted. Otherwise the home
 * tabs' playables are loaded, and the first Radio among them is posted, or null when none is
 * found.
 */
package com.tordato.countryradios

import androidx.versionedparcelable.a_2
import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.ituner.usecases.playables.ForwardingPlayablesLoader
import com.garlano.ituner.usecases.playables.PlayablesContext
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntityDao
import com.garlano.mytuner.dataprovider.db.objects.AbstractPlayable
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataCategory
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import kotlinx.coroutines.coroutineScope

class RecentRadioLoader(private val application: CountryRadiosApplication) {
    suspend operator fun invoke() {
        // Both entity caches of the session are dropped first so stale recents or playables are
        // not reused.
        a_2.j().getDatabase().userSelectedEntityDao.detachAll()
        a_2.j().getDatabase().radioDao.detachAll()

        val daoSession = a_2.j().getDatabase()
        // Only ordinals 0 and 1 have a mapping, and any other ordinal throws; with RADIO alone in
        // the list, the result holds the single value mapped from its ordinal.
        val entityTypes =
            (listOf(SelectableEntityType.RADIO) as Iterable<SelectableEntityType>)
                .map { type ->
                    when (type.ordinal) {
                        0 -> 0
                        1 -> 1
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                .toTypedArray()

        // Latest user-selected entity of the given types
        val queryBuilder = daoSession.userSelectedEntityDao.queryBuilder()
        queryBuilder.where(GDAOUserSelectedEntityDao.Properties.Subtype.eq(1))
        queryBuilder.where(GDAOUserSelectedEntityDao.Properties.Type.`in`(*entityTypes))
        // Newest timestamp first with a limit of one, so unique() returns the latest matching
        // entity, or null when none match.
        queryBuilder.orderDesc(GDAOUserSelectedEntityDao.Properties.Timestamp)
        queryBuilder.limit(1)
        val entity: GDAOUserSelectedEntity? = queryBuilder.unique()

        val recentItem = if (entity != null) {
            UserDataHelper.fromEntity(entity, daoSession, UserDataCategory.RECENT)
        } else {
            null
        }
        val recentPlayable: AbstractPlayable? = recentItem?.data
        // A missing entity, a null item or non-Radio data all fall through to the home-tab
        // playables below.
        if (recentPlayable is Radio) {
            application.radioOfTheWeek.postValue(recentPlayable)
            return
        }

        val homeTabsRepository = a_2.j().homeTabsRepository
        val loader = PlayablesContext(homeTabsRepository, DispatchHandler(LocationUseCase))
        val playables = coroutineScope { ForwardingPlayablesLoader(loader, 6)() }
        // Takes the first Radio in loader order and skips any other playables before it; the
        // result is null when the list holds no Radio.
        val radio = (playables as Iterable<AbstractPlayable>).firstOrNull { it is Radio } as? Radio
        application.radioOfTheWeek.postValue(radio)
    }
}
