package androidx.lifecycle

import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.base.viewmodel.Failed
import com.tordato.countryradios.base.viewmodel.Loading
import com.tordato.countryradios.base.viewmodel.Success
import com.tordato.countryradios.base.viewmodel.UiState
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment
import com.tordato.radios.no.R
import kotlin.jvm.internal.Lambda

/**
 * One function object serves the cases chosen by caseIndex that the start uses. receiver and
 * payload hold the values each case captured, and they must match the types that case casts to, or
 * invoke throws ClassCastException. The screens' UiState observers (4, 5, 6, 9, 10, 11) are
 * ScreenStateObserver's, the geo truth response (13) is GeoTruthResponseLambda's, and the cases on
 * libraries' internals (1, 2, 3, 8, 14 to 19 and the handler removal) are InternalsLambda's.
 */
class j0(
    @JvmField val caseIndex: Int,
    @JvmField val receiver: Any?,
    @JvmField val payload: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Side-effect cases return Unit; the other cases return their result, which may be null.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // payload's result is stored only if apply returns normally; an exception leaves
                // receiver's value unchanged.
                @Suppress("UNCHECKED_CAST")
                val mapped = (payload as androidx.arch.core.util.Function<Any?, Any?>).apply(value)
                @Suppress("UNCHECKED_CAST")
                (receiver as MediatorLiveData<Any?>).value = mapped
                Unit
            }
            7 -> {
                val state = value as UiState
                val context = payload as Context
                val homeTabItemFragment = receiver as HomeTabItemFragment
                if (state == Loading) {
                    (homeTabItemFragment.binding.secondView as ProgressBar).visibility = View.VISIBLE
                    (homeTabItemFragment.binding.fourthView as TextView).visibility = View.GONE
                    (homeTabItemFragment.binding.thirdView as RecyclerView).visibility = View.VISIBLE
                    // Loading keeps this list visible but empties it, so old rows do not remain
                    // during a reload.
                    homeTabItemFragment.adapter?.let {
                        it.updateItems(context, emptyList())
                        it.updateSelection(false, null)
                    }
                } else if (state is Success) {
                    (homeTabItemFragment.binding.secondView as ProgressBar).visibility = View.GONE
                    val emptyText = homeTabItemFragment.binding.fourthView as TextView
                    emptyText.text = homeTabItemFragment.getString(R.string.TRANS_GENERAL_LIST_EMPTY)
                    @Suppress("UNCHECKED_CAST")
                    val items = state.data as List<Nothing>
                    emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                    homeTabItemFragment.adapter?.let {
                        it.updateItems(context, items)
                        it.updateSelection(homeTabItemFragment.pendingLoad, homeTabItemFragment.mapping)
                    }
                    (homeTabItemFragment.binding.thirdView as RecyclerView).visibility = View.VISIBLE
                } else if (state is Failed) {
                    (homeTabItemFragment.binding.secondView as ProgressBar).visibility = View.GONE
                    // The list's visibility is left as the previous state set it.
                    val emptyText = homeTabItemFragment.binding.fourthView as TextView
                    emptyText.text = homeTabItemFragment.getString(R.string.TRANS_DATABASE_ERROR)
                    emptyText.visibility = View.VISIBLE
                }
                Unit
            }
            12 -> {
                // A null client skips the insert and returns null; otherwise the insert's result
                // is returned.
                val client = value as ContentProviderClient?
                client?.insert(receiver as Uri, payload as ContentValues?)
            }
            else -> {
                // The other cases are ScreenStateObserver's, GeoTruthResponseLambda's and InternalsLambda's.
                Unit
            }
        }
    }
}
