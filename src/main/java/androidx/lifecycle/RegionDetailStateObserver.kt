package androidx.lifecycle

import android.content.Context
import android.view.View
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.regions.detail.RegionDetailFragment
import kotlin.jvm.internal.Lambda

/**
 * ScreenStateObserver's case 9 (j0's UiState observer of a region's stations), moved here
 * unchanged so the region detail builds without the other screens. receiver is the screen and
 * payload its context.
 */
class RegionDetailStateObserver(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            9 -> {
                val state = value as UiState
                val fragment = receiver as RegionDetailFragment
                if (state is Loading) {
                    fragment.binding.pbLoading.visibility = View.VISIBLE
                    fragment.binding.itemList.visibility = View.GONE
                    // INVISIBLE keeps the empty view's layout space, unlike GONE, so the layout
                    // does not shift between loading and results.
                    fragment.binding.tvEmpty.visibility = View.INVISIBLE
                } else if (state is Success) {
                    fragment.binding.tvEmpty.visibility = View.INVISIBLE
                    fragment.binding.pbLoading.visibility = View.INVISIBLE
                    fragment.binding.itemList.visibility = View.VISIBLE
                    // With no adapter, the list is shown unchanged.
                    @Suppress("UNCHECKED_CAST")
                    fragment.adapter?.updateItems(payload as Context, state.data as List<Any>)
                } else if (state is Failed) {
                    fragment.binding.pbLoading.visibility = View.INVISIBLE
                    fragment.binding.itemList.visibility = View.GONE
                    fragment.binding.tvEmpty.visibility = View.VISIBLE
                }
                Unit
            }
            else -> Unit
        }
    }
}
