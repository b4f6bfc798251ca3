/*
 * Reads the favorites and recents for every selectable entity type from the database and returns
 * each set as a sorted list. It also saves a new favorites order. The two comparators are lazy
 * values: each is built on first use and then reused.
 */
package com.garlano.ituner.repositories;

import com.garlano.ituner.ItunerApplication;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem;
import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataCategory;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class SortedUserDataRepository {
    /**
     * Fetches the session again on every call instead of keeping it.
     */
    public static DaoSession getDaoSession() {
        ItunerApplication application = ItunerApplication.instance;
        return androidx.versionedparcelable.a_2.j().getDatabase();
    }

    public final List getFavorites() {
        // Passing every SelectableEntityType means no entity type is filtered out.
        ArrayList favorites = UserDataHelper.getItems(getDaoSession(), UserDataCategory.FAVORITE, ArraysKt.toList(SelectableEntityType.values()));
        // sortedWith returns a new list, leaving the fetched ArrayList in its original order.
        return CollectionsKt.sortedWith(favorites, (Comparator) this.favoritesSorter.getValue());
    }

    public final List getRecents() {
        ArrayList recents = UserDataHelper.getItems(getDaoSession(), UserDataCategory.RECENT, ArraysKt.toList(SelectableEntityType.values()));
        return CollectionsKt.sortedWith(recents, (Comparator) this.recentSorter.getValue());
    }

    /**
     * Drops the favorites with the given ids and stores the order of the others.
     */
    public final void rearrangeFavorites(List<Long> deleteIds, List<RecentItem> favorites) {
        // Unlike the other methods here, this call also passes the object returned by j() along
        // with the session.
        UserDataHelper.rearrangeFavorites(androidx.versionedparcelable.a_2.j(), getDaoSession(), deleteIds, favorites);
    }

    /**
     * The lazy value must yield a Comparator, because getFavorites casts it to one; these fields
     * are set on construction, before any method can run.
     */
    public final Lazy favoritesSorter = JsonFieldReader.lazy(ProviderFactory.Companion.getFactoryA());
    public final Lazy recentSorter = JsonFieldReader.lazy(ProviderFactory.Companion.getFactoryB());
}
