/*
 * A two-button toggle that inflates cr_include_list_format, finds the grid and list buttons and
 * keeps a Boolean selection, shown by which button is visible. Clicks go through
 * ListingTypeClickListener into updateSelection. That method swaps the buttons' selected and
 * visibility states and, when asked, reports the new value to the registered ListingTypeListener.
 * Clicks are reported only after a listener is set with setOnListTypeSelected.
 */
package com.tordato.countryradios.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding
import com.tordato.radios.no.R

class ListingTypeView : FrameLayout {

    private val binding: PreferenceSleepTimerBinding
    /**
     * Starts false, so the constructor's first updateSelection shows the third button and hides
     * the second.
     */
    private var selected = false
    private var listener: ListingTypeListener? = null

    /**
     * Passes the enabled state to both buttons before applying it to the frame itself.
     */
    override fun setEnabled(enabled: Boolean) {
        (binding.third as ImageButton).setEnabled(enabled)
        (binding.second as ImageButton).setEnabled(enabled)
        super.setEnabled(enabled)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        inflate(context, R.layout.cr_include_list_format, this)

        // A missing view fails construction with a NullPointerException naming the resource,
        // instead of a crash later on first use.
        val gridButton: ImageButton = this.findViewById(R.id.ib_listing_type_grid)
                ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(R.id.ib_listing_type_grid))
        val listButton: ImageButton = this.findViewById(R.id.ib_listing_type_list)
                ?: throw NullPointerException("Missing required view with ID: " + this.resources.getResourceName(R.id.ib_listing_type_list))
        // Gets the frame, the grid button and the list button, in that order; updateSelection
        // reads its second and third views.
        binding = PreferenceSleepTimerBinding(this, gridButton, listButton)

        // Applies the initial state without notify, since no listener can have been set yet.
        updateSelection(selected, false)

        // The list button passes index 0, so tapping it sets selected to true; the grid button's
        // index 1 sets it to false.
        listButton.setOnClickListener(ListingTypeClickListener(this, 0))
        gridButton.setOnClickListener(ListingTypeClickListener(this, 1))
    }

    /**
     * Exactly one of the two buttons is selected and visible at a time; the other is INVISIBLE, so
     * it keeps its layout space. Example: updateSelection(true, false) selects and shows the
     * second view, hides the third and reports nothing.
     */
    fun updateSelection(selected: Boolean, notify: Boolean) {
        this.selected = selected
        when (selected) {
            true -> {
                (binding.second as ImageButton).isSelected = true
                (binding.second as ImageButton).visibility = View.VISIBLE
                (binding.third as ImageButton).isSelected = false
                (binding.third as ImageButton).visibility = View.INVISIBLE
            }
            else -> {
                (binding.second as ImageButton).isSelected = false
                (binding.second as ImageButton).visibility = View.INVISIBLE
                (binding.third as ImageButton).isSelected = true
                (binding.third as ImageButton).visibility = View.VISIBLE
            }
        }
        // The listener gets the value even when it equals the old one; it is null until
        // setOnListTypeSelected is called.
        if (notify) {
            listener?.onListingTypeSelected(selected)
        }
    }

    /**
     * Passing null stops further notifications.
     */
    fun setOnListTypeSelected(listener: ListingTypeListener?) {
        this.listener = listener
    }
}
