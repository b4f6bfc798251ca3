package com.garlano.mytuner.dataprovider.db.objects.userdata

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntity
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntityDao
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.garlano.mytuner.dataprovider.db.objects.SelectableItem

/**
 * The user's favorites and recents: rows of user_selected_entities naming a radio or a podcast
 * (type), the list it is in (subtype), when it was added (timestamp, Unix seconds) and its place
 * among the favorites (ord, higher first). A podcast's details are kept in the podcasts table,
 * as podcasts are not part of the catalogue. Every change is announced with the
 * USER_SELECTED_UPDATE event so that the lists reload.
 */
object UserDataHelper {

    const val ACTION_USER_SELECTED_UPDATE = "com.garlano.mytuner.events.USER_SELECTED_UPDATE"

    private fun queryItem(daoSession: DaoSession, id: Long, type: SelectableEntityType, category: UserDataCategory) =
        daoSession.userSelectedEntityDao.queryBuilder().where(
            GDAOUserSelectedEntityDao.Properties.Id.eq(id),
            GDAOUserSelectedEntityDao.Properties.Type.eq(type.ordinal),
            GDAOUserSelectedEntityDao.Properties.Subtype.eq(category.ordinal),
        )

    private fun notifyChanged(context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_USER_SELECTED_UPDATE))
    }

    /**
     * Adds item to the category, or updates its timestamp and order when it is there already.
     */
    @JvmStatic
    fun addItem(context: Context, daoSession: DaoSession, item: SelectableItem, category: UserDataCategory, timestamp: Long, order: Int) {
        if (item is Podcast) {
            daoSession.podcastDao.insertOrReplace(item.toEntity())
        }
        daoSession.userSelectedEntityDao.insertOrReplace(
            GDAOUserSelectedEntity(item.objectId, item.selectedEntityType.ordinal, category.ordinal, timestamp, order)
        )
        notifyChanged(context)
    }

    @JvmStatic
    fun removeItem(context: Context, daoSession: DaoSession, id: Long, type: SelectableEntityType, category: UserDataCategory) {
        queryItem(daoSession, id, type, category).buildDelete().executeDeleteWithoutDetachingEntities()
        notifyChanged(context)
    }

    /**
     * Adds selectable at the head of the favorites: its order is one above the highest.
     */
    @JvmStatic
    fun addFavorite(context: Context, daoSession: DaoSession, selectable: SelectableItem) {
        val last = daoSession.userSelectedEntityDao.queryBuilder()
            .where(GDAOUserSelectedEntityDao.Properties.Subtype.eq(UserDataCategory.FAVORITE.ordinal))
            .orderDesc(GDAOUserSelectedEntityDao.Properties.Ord)
            .limit(1)
            .list()
            .firstOrNull()
        val order = (last?.ord ?: -1) + 1
        addItem(context, daoSession, selectable, UserDataCategory.FAVORITE, System.currentTimeMillis() / 1000L, order)
    }

    @JvmStatic
    fun removeFavorite(context: Context, daoSession: DaoSession, selectable: SelectableItem) {
        removeItem(context, daoSession, selectable.objectId, selectable.selectedEntityType, UserDataCategory.FAVORITE)
    }

    /**
     * False for null.
     */
    @JvmStatic
    fun isFavorite(daoSession: DaoSession, selectable: SelectableItem?): Boolean {
        if (selectable == null) return false
        return queryItem(daoSession, selectable.objectId, selectable.selectedEntityType, UserDataCategory.FAVORITE).count() > 0
    }

    @JvmStatic
    fun containsItem(daoSession: DaoSession, selectable: SelectableItem?): Boolean = isFavorite(daoSession, selectable)

    /**
     * The item a row names, or null when its radio or podcast is no longer stored.
     */
    @JvmStatic
    fun fromEntity(entity: GDAOUserSelectedEntity, daoSession: DaoSession, category: UserDataCategory): RecentItem? {
        val id = entity.entityId ?: return null
        val item: FavoriteItem = when (entity.type) {
            SelectableEntityType.RADIO.ordinal -> Radio.get(daoSession, id)
            SelectableEntityType.PODCAST.ordinal -> Podcast.get(daoSession, id)
            else -> null
        } ?: return null
        return RecentItem(item, entity.timestamp ?: 0L, entity.ord ?: 0, category)
    }

    /**
     * The items of the category among the given types: favorites by their order, recents latest
     * first.
     */
    @JvmStatic
    fun getItems(daoSession: DaoSession, category: UserDataCategory, types: List<SelectableEntityType>): ArrayList<RecentItem> {
        val builder = daoSession.userSelectedEntityDao.queryBuilder().where(
            GDAOUserSelectedEntityDao.Properties.Subtype.eq(category.ordinal),
            GDAOUserSelectedEntityDao.Properties.Type.`in`(types.map { it.ordinal }),
        )
        if (category == UserDataCategory.FAVORITE) {
            builder.orderDesc(GDAOUserSelectedEntityDao.Properties.Ord)
        }
        builder.orderDesc(GDAOUserSelectedEntityDao.Properties.Timestamp)
        val items = ArrayList<RecentItem>()
        for (entity in builder.list()) {
            fromEntity(entity, daoSession, category)?.let { items.add(it) }
        }
        return items
    }

    @JvmStatic
    fun loadItems(daoSession: DaoSession, category: UserDataCategory, types: List<SelectableEntityType>): ArrayList<RecentItem> =
        getItems(daoSession, category, types)

    /**
     * Drops the favorites with the given radio or podcast ids and stores the order of the others.
     */
    @JvmStatic
    fun rearrangeFavorites(context: Context, daoSession: DaoSession, deleteIds: List<Long>, favorites: List<RecentItem>) {
        daoSession.runInTx {
            if (deleteIds.isNotEmpty()) {
                daoSession.userSelectedEntityDao.queryBuilder().where(
                    GDAOUserSelectedEntityDao.Properties.Subtype.eq(UserDataCategory.FAVORITE.ordinal),
                    GDAOUserSelectedEntityDao.Properties.Id.`in`(deleteIds),
                ).buildDelete().executeDeleteWithoutDetachingEntities()
            }
            for (favorite in favorites) {
                val selectable = favorite.selectable
                if (selectable.objectId in deleteIds) continue
                daoSession.userSelectedEntityDao.insertOrReplace(
                    GDAOUserSelectedEntity(
                        selectable.objectId, selectable.selectedEntityType.ordinal,
                        UserDataCategory.FAVORITE.ordinal, favorite.dateAdded, favorite.order,
                    )
                )
            }
        }
        notifyChanged(context)
    }
}
