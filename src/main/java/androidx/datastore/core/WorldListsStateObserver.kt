/*
 * Shows the UiState of the world lists by country (classId 18) and by genre (classId 19), with the
 * same steps on each fragment's views: Loading shows the progress bar, Success shows the list and
 * swaps the adapter's items, Failed shows the empty text. The two branches differ only in the
 * fragment type the receiver is cast to. Any other classId, or a state of another type, changes
 * nothing and returns Unit.
 */
package androidx.datastore.core

import android.view.View
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.world.bycountry.WorldPlayablesByCountryFragment
import com.tordato.countryradios.screens.world.bygenre.WorldPlayablesByGenreFragment
import kotlin.jvm.internal.Lambda

/**
 * t's classIds 18 and 19 (the UiState observers of the world lists by country and by genre),
 * moved here so those screens build without the other call sites of t; the views are the
 * binding's pbLoading, itemList and tvEmpty.
 */
class WorldListsStateObserver(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * The unchecked cast is the Success data stored as the adapter's item list.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (this.classId) {
            18 -> {
                // The receiver cast throws ClassCastException unless it is the country fragment,
                // so the classId must match the receiver this observer was built with.
                val state = p as UiState
                val fragment = this.receiver as WorldPlayablesByCountryFragment
                if (state is Loading) {
                    fragment.binding.pbLoading.setVisibility(View.VISIBLE)
                    fragment.binding.itemList.setVisibility(View.GONE)
                    fragment.binding.tvEmpty.setVisibility(View.INVISIBLE)
                } else if (state is Success) {
                    fragment.binding.pbLoading.setVisibility(View.INVISIBLE)
                    fragment.binding.itemList.setVisibility(View.VISIBLE)
                    fragment.binding.tvEmpty.setVisibility(View.INVISIBLE)
                    // With no adapter the new items are not stored, though the list view is still
                    // shown.
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        val items = state.data as List<*>
                        // Removal uses the old size, read before items is reassigned; with 0 old
                        // items and 12 new this gives removed(0, 0) then inserted(0, 12).
                        adapter.notifyItemRangeRemoved(0, adapter.items.size)
                        adapter.items = items as List<Nothing>
                        adapter.notifyItemRangeInserted(0, items.size)
                    }
                } else if (state is Failed) {
                    fragment.binding.pbLoading.setVisibility(View.INVISIBLE)
                    fragment.binding.itemList.setVisibility(View.GONE)
                    fragment.binding.tvEmpty.setVisibility(View.VISIBLE)
                }
                return Unit
            }
            19 -> {
                val state = p as UiState
                // Same steps as the country branch, with the receiver cast to the genre fragment.
                val fragment = this.receiver as WorldPlayablesByGenreFragment
                if (state is Loading) {
                    fragment.binding.pbLoading.setVisibility(View.VISIBLE)
                    fragment.binding.itemList.setVisibility(View.GONE)
                    fragment.binding.tvEmpty.setVisibility(View.INVISIBLE)
                } else if (state is Success) {
                    fragment.binding.pbLoading.setVisibility(View.INVISIBLE)
                    fragment.binding.itemList.setVisibility(View.VISIBLE)
                    fragment.binding.tvEmpty.setVisibility(View.INVISIBLE)
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        val items = state.data as List<*>
                        adapter.notifyItemRangeRemoved(0, adapter.items.size)
                        adapter.items = items as List<Nothing>
                        adapter.notifyItemRangeInserted(0, items.size)
                    }
                } else if (state is Failed) {
                    fragment.binding.pbLoading.setVisibility(View.INVISIBLE)
                    fragment.binding.itemList.setVisibility(View.GONE)
                    fragment.binding.tvEmpty.setVisibility(View.VISIBLE)
                }
                return Unit
            }
        }
        return Unit
    }
}
