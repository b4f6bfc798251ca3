package com.amazon.aps.ads.activity

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.tordato.countryradios.screens.reorderfavorites.FavoriteViewHolder
import com.tordato.countryradios.screens.reorderfavorites.ReorderFavoritesFragment

/**
 * A touch listener: [kind] selects the case, [target] is the object it works on. Case 2: the
 * reorder screen's drag handle starts dragging its row (the list's drags start from the handle
 * only).
 */
class a_2(private val target: Any, private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (kind) {
            2 -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val holder = target as FavoriteViewHolder
                    val fragment = holder.userActions.host as ReorderFavoritesFragment
                    fragment.itemTouchHelper.startDrag(holder)
                }
            }
        }
        return false
    }
}
