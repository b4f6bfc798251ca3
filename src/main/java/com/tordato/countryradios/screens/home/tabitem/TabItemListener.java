/*
 * Callbacks a tab list uses to report a favorite item being added or removed, and to request a
 * refresh.
 */
package com.tordato.countryradios.screens.home.tabitem;

import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem;

public interface TabItemListener {
    void onItemAdded(FavoriteItem favoriteItem);

    void onItemRemoved(FavoriteItem favoriteItem);

    void onRefresh();
}
