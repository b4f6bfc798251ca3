package com.garlano.ituner.repositories;

import com.garlano.ituner.ItunerApplication;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataCategory;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.k;
import kotlin.collections.n;
import kotlin.m;

public final class SortedUserDataRepository {
    /**
     * Fetched again on every call.
     */
    public static DaoSession getDaoSession() {
        ItunerApplication application = ItunerApplication.instance;
        return androidx.versionedparcelable.a_2.j().getDatabase();
    }

    public final List getFavorites() {
        // Passes every SelectableEntityType, so new entity types are included without a change
        // here.
        ArrayList favorites = UserDataHelper.getItems(getDaoSession(), UserDataCategory.FAVORITE, k.V(SelectableEntityType.values()));
        return n.D0((Comparator) this.favoritesSorter.getValue(), favorites);
    }

    public final List getRecents() {
        ArrayList recents = UserDataHelper.getItems(getDaoSession(), UserDataCategory.RECENT, k.V(SelectableEntityType.values()));
        return n.D0((Comparator) this.recentSorter.getValue(), recents);
    }

    /**
     * Field initializers run at construction, so these are set before either getter can run
     * despite their position.
     */
    public final m favoritesSorter = JsonFieldReader.lazy(ProviderFactory.favoritesComparatorProvider);
    public final m recentSorter = JsonFieldReader.lazy(ProviderFactory.recentComparatorProvider);
}
