/*
 * Builds the main screen's header by inflating cr_main_header_without_logo, then exposes its
 * settings button, country button and listing-type toggle. It also lets callers attach a click
 * listener to the search bar. All views are looked up once in the constructor, which fails fast
 * with a NullPointerException naming any missing ID. Because headerVersion is fixed, only one
 * layout branch ever runs.
 */
package com.tordato.countryradios.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import com.tordato.countryradios.databinding.OverlayBinding
import com.tordato.radios.no.R

class MainActivityDynamicHeader : FrameLayout {

    /**
     * Set once in the constructor from ordering_bar; callers can read it but not replace it.
     */
    lateinit var listingType: ListingTypeView
        private set
    /**
     * Backing view for countryButton, set from ib_current_country.
     */
    private lateinit var radiofmCountryButton: AppCompatImageButton
    lateinit var btnSettings: ImageButton
        private set
    /**
     * Stays null unless the constructor's branch ran; setOnSearchClickListener depends on it.
     */
    private var searchBinding: OverlayBinding? = null
    /**
     * Always AlternativeWithoutIcon, so the constructor always takes its first branch.
     */
    private val headerVersion: HeaderVersion
        get() = HeaderVersion.AlternativeWithoutIcon
    /**
     * This header has no icon, so callers always get null.
     */
    val appIcon: ImageView?
        get() = null
    val countryButton: ImageButton
        get() = radiofmCountryButton

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        val inflater = LayoutInflater.from(this.context)
        when(headerVersion) {
            HeaderVersion.AlternativeWithoutIcon -> {
                // With attachToRoot false the inflated layout comes back as its own root and is
                // then added by hand; the cast throws ClassCastException if that root is not a
                // RelativeLayout.
                val rootView = inflater.inflate(R.layout.cr_main_header_without_logo, this,false) as RelativeLayout
                this.addView(rootView)
                this.btnSettings = rootView.findViewById(R.id.btn_settings) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.btn_settings)
                )
                this.radiofmCountryButton = rootView.findViewById(R.id.ib_current_country) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.ib_current_country)
                )
                val listActionsContainer: LinearLayout = rootView.findViewById(R.id.list_actions_container) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.list_actions_container))
                this.listingType = rootView.findViewById(R.id.ordering_bar) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.ordering_bar))
                // The search views below are looked up inside searchBar, so they must be its
                // descendants rather than anywhere in rootView.
                val searchBar: RelativeLayout = rootView.findViewById(R.id.search_bar) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.search_bar))
                val searchInput: TextView =
                    searchBar.findViewById(R.id.et_search) ?: throw NullPointerException(
                            "Missing required view with ID: " + searchBar.resources.getResourceName(R.id.et_search))
                val searchButton: ImageButton =
                    searchBar.findViewById(R.id.ib_search) ?: throw NullPointerException(
                            "Missing required view with ID: " + searchBar.resources.getResourceName(R.id.ib_search))
                val searchButtonsWrapper: FrameLayout = searchBar.findViewById(R.id.search_buttons_wrapper) ?: throw NullPointerException(
                            "Missing required view with ID: " + searchBar.resources.getResourceName(R.id.search_buttons_wrapper))
                // Keeps the search bar together with its buttons wrapper for
                // setOnSearchClickListener.
                searchBinding = OverlayBinding(searchBar, searchButtonsWrapper)
            }
            else -> {

            }
        }
    }

    /**
     * Does nothing when searchBinding or its search bar is null, so the listener is dropped silently.
     */
    fun setOnSearchClickListener(listener: View.OnClickListener?) {
        searchBinding?.firstView?.let {
            it.setOnClickListener(listener)
        }
    }

}
