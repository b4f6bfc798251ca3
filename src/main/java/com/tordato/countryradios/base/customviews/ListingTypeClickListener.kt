/*
 * Forwards a click to its ListingTypeView: index 0 selects true, any other index selects false,
 * and both notify the view's listener.
 */
package com.tordato.countryradios.base.customviews

import android.view.View

class ListingTypeClickListener(private val view: ListingTypeView, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(index) {
            0 -> this.view.updateSelection(true, true)
            else -> this.view.updateSelection(false, true)
        }
    }
}
