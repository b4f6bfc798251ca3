/*
 * Shows the regions list fragment's UiState: Loading shows the progress bar, Success shows the
 * list and replaces the adapter's regions, Failed shows the empty text. Only classId 15 acts;
 * other ids and other states leave the views unchanged and return Unit.
 */
package androidx.datastore.core

import android.view.View
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.regions.RegionsListFragment
import kotlin.jvm.internal.Lambda

/**
 * t's classId 15 (the regions list's UiState observer), moved here unchanged so the regions list
 * builds without the other call sites of t.
 */
class RegionsStateObserver(@JvmField val receiver: Any?, @JvmField val classId: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (this.classId) {
            15 -> {
                val state = p as UiState
                val fragment = this.receiver as RegionsListFragment
                if (state is Loading) {
                    fragment.binding.pbLoading.setVisibility(View.VISIBLE)
                    fragment.binding.itemList.setVisibility(View.GONE)
                    // INVISIBLE rather than GONE keeps the empty text's space, so the layout does
                    // not shift between states.
                    fragment.binding.tvEmpty.setVisibility(View.INVISIBLE)
                } else if (state is Success) {
                    fragment.binding.pbLoading.setVisibility(View.INVISIBLE)
                    fragment.binding.itemList.setVisibility(View.VISIBLE)
                    fragment.binding.tvEmpty.setVisibility(View.INVISIBLE)
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        val items = state.data as List<*>
                        // Removal is notified with the old size before the list is swapped, then
                        // insertion with the new size, so the RecyclerView sees the whole list
                        // replaced; 5 old regions and 3 new give removed(0, 5) then inserted(0,
                        // 3).
                        adapter.notifyItemRangeRemoved(0, adapter.regions.size)
                        adapter.regions = items as List<Nothing>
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
