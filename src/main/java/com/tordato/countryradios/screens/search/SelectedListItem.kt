/*
 * Wraps one FavoriteItem as a SearchListItem entry for the search list.
 */
package com.tordato.countryradios.screens.search

import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem

data class SelectedListItem(val item: FavoriteItem) : SearchListItem
