/*
 * Observes the reorder screen's two LiveData streams, with action choosing which one. Action 0
 * handles the favorites UiState, and any other value handles the SaveResult. On Success the
 * adapter takes the loaded list and a fresh location, then redraws; on Failed it is emptied the
 * same way, and Loading changes nothing. A save success pops the back stack, while a SaveError
 * hands the context and a fixed error text to j.B.
 */
package com.tordato.countryradios.screens.reorderfavorites

import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.facebook.appevents.codeless.j
import com.google.firebase.b

class ReorderFavoritesStateObserver(val fragment: ReorderFavoritesFragment, val action: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (action) {
            // Favorites list state
            0 -> {
                // The !! throws if a null state is delivered, so the favorites stream must only
                // ever carry non-null values.
                val state = (result as UiState?)!!
                when (state) {
                    is Loading -> {
                    }
                    is Success -> {
                        // The safe call skips the update if the adapter has already been released.
                        fragment.adapter?.run {
                            items = (state.data as List<RecentItem>).toMutableList()
                            currentUser = locationProvider.currentLocation()
                            notifyDataSetChanged()
                        }
                    }
                    is Failed -> {
                        fragment.adapter?.run {
                            items = emptyList<RecentItem>().toMutableList()
                            currentUser = locationProvider.currentLocation()
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            // Save result
            else -> {
                val saveResult = result as SaveResult
                when (saveResult) {
                    SaveSuccess -> {
                        b.j(fragment).popBackStack()
                    }
                    is SaveError -> {
                        j.B(fragment.context, 0, "Error while saving favorites")
                    }
                }
            }
        }
    }
}
