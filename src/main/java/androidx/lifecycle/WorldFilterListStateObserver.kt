package androidx.lifecycle

import android.content.Context
import android.view.View
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.world.filterlist.WorldPlayablesFilterListFragment
import kotlin.jvm.internal.Lambda

/**
 * ScreenStateObserver's case 11 (j0's UiState observer of a world filter list), moved here so the
 * filter list builds without the other screens; the list is the binding's rvRadiosList and the
 * stations go in through the adapter's updateItems. receiver is the screen and payload its
 * context.
 */
class WorldFilterListStateObserver(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            11 -> {
                val state = value as UiState
                val fragment = receiver as WorldPlayablesFilterListFragment
                if (state is Loading) {
                    fragment.binding.progress.visibility = View.VISIBLE
                    fragment.binding.rvRadiosList.visibility = View.GONE
                    // INVISIBLE keeps the empty view's layout space, unlike GONE, so the layout
                    // does not shift between loading and results.
                    fragment.binding.empty.visibility = View.INVISIBLE
                } else if (state is Success) {
                    fragment.binding.empty.visibility = View.INVISIBLE
                    fragment.binding.progress.visibility = View.INVISIBLE
                    fragment.binding.rvRadiosList.visibility = View.VISIBLE
                    @Suppress("UNCHECKED_CAST")
                    fragment.adapter?.updateItems(payload as Context, state.data as List<Any>)
                } else if (state is Failed) {
                    fragment.binding.progress.visibility = View.INVISIBLE
                    fragment.binding.rvRadiosList.visibility = View.GONE
                    fragment.binding.empty.visibility = View.VISIBLE
                }
                Unit
            }
            else -> Unit
        }
    }
}
