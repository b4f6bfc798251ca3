/*
 * Builds the search screen's header by inflating cr_search_header_without_logo and exposes its
 * settings button, listing-type toggle, search input and back button. The constructor finds every
 * required view and fails with a NullPointerException naming any missing ID. It stores the input,
 * the back button and the buttons wrapper in one binding, which the editText and backButton
 * getters read. headerVersion is fixed, so the same layout branch always runs.
 */
package com.tordato.countryradios.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding
import com.tordato.radios.no.R

class SearchDynamicHeaderView : RelativeLayout {

    lateinit var listingType: ListingTypeView
        private set
    /**
     * Null until the constructor's branch finishes; the editText and backButton getters force it
     * non-null.
     */
    private var binding: PreferenceSleepTimerBinding? = null
    lateinit var btnSettings: ImageButton
        private set
    /**
     * Always AlternativeWithoutIcon, so only the first constructor branch runs.
     */
    private val headerVersion: SearchHeaderVersion
        get() = SearchHeaderVersion.AlternativeWithoutIcon
    /**
     * Always null for this header.
     */
    val appIcon: ImageView?
        get() {
            return null
        }

    /**
     * The cast to EditText? throws ClassCastException if the first view is another type, and !!
     * throws NullPointerException when binding is null; after construction the binding's first
     * view is the etSearch field.
     */
    val editText: EditText
        get() = (binding?.first as EditText?)!!

    // The country button is never assigned in this header.
    val countryButton: ImageButton
        get() = throw UninitializedPropertyAccessException("lateinit property radiofmCountryButton has not been initialized")

    /**
     * Reads the binding's second view, the ibBack button given in the constructor, with the same
     * null behaviour as editText.
     */
    val backButton: ImageButton
        get() = (binding?.second as ImageButton?)!!

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        val inflater = LayoutInflater.from(this.context)
        when(headerVersion) {
            SearchHeaderVersion.AlternativeWithoutIcon -> {
                // attachToRoot is false, so the inflated root is added by hand; the cast throws
                // ClassCastException if it is not a RelativeLayout.
                val rootView = inflater.inflate(R.layout.cr_search_header_without_logo, this,false) as RelativeLayout
                this.addView(rootView)
                this.btnSettings = rootView.findViewById(R.id.btn_settings) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.btn_settings)
                )
                val countryButton: AppCompatImageButton = rootView.findViewById(R.id.ib_current_country) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.ib_current_country)
                )
                val listActionsContainer: FrameLayout = rootView.findViewById(R.id.list_actions_container) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.list_actions_container)
                )
                this.listingType = rootView.findViewById(R.id.ordering_bar) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.ordering_bar)
                )
                val searchBar: RelativeLayout = rootView.findViewById(R.id.search_bar) ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.search_bar)
                )
                // Search views come from inside searchBar, using the IDs etSearch and ibBack,
                // which differ from the main header's et_search and ib_search.
                val searchInput: EditText = searchBar.findViewById(R.id.etSearch) ?: throw NullPointerException("Missing required view with ID: " + searchBar.resources.getResourceName(R.id.etSearch))
                val searchButton: ImageButton = searchBar.findViewById(R.id.ibBack) ?: throw NullPointerException(
                    "Missing required view with ID: " + searchBar.resources.getResourceName(R.id.ibBack)
                )
                val searchButtonsWrapper: FrameLayout = searchBar.findViewById(R.id.search_buttons_wrapper) ?: throw NullPointerException(
                    "Missing required view with ID: " + searchBar.resources.getResourceName(R.id.search_buttons_wrapper)
                )
                // Argument order matters: editText reads first and backButton reads second, so
                // swapping them breaks both getters.
                this.binding = PreferenceSleepTimerBinding(searchInput, searchButton, searchButtonsWrapper)
            }
            else -> {

            }
        }
    }
}
