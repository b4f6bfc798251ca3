/*
 * Shows a fixed list of two category rows, genre first and then country, each labelled from a
 * string resource. Every holder gets its category and a weak reference back to this adapter, and
 * the adapter exposes onCategorySelected for the fragment's navigation callback.
 */
package com.tordato.countryradios.screens.world

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.databinding.CrItemWorldPlayablesCategoryBinding
import com.tordato.radios.no.R
import com.facebook.appevents.ml.f
import java.lang.ref.WeakReference

class CategoryAdapter(
    val onCategorySelected: (DisplayNetworkInfo) -> Unit
) : RecyclerView.Adapter<CategoryViewHolder>() {
    /**
     * Row order comes from this list: position 0 is TOP_BY_GENRE and position 1 is TOP_BY_COUNTRY.
     */
    val categories = listOf(DisplayNetworkInfo.TOP_BY_GENRE, DisplayNetworkInfo.TOP_BY_COUNTRY)

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder = CategoryViewHolder(
        CrItemWorldPlayablesCategoryBinding.inflate(
            f.v(parent),
            parent,
            false
        ),
        WeakReference(this)
    )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        // Stores the category on the holder so the holder knows which row it shows.
        holder.category = category
        val context = holder.binding.root.context
        // Any value other than the two listed categories gets an empty title.
        holder.binding.regionTitle.text = when (category) {
            DisplayNetworkInfo.TOP_BY_GENRE -> context.getString(R.string.TRANS_MENU_ROW_STATIONS_GENRE)
            DisplayNetworkInfo.TOP_BY_COUNTRY -> context.getString(R.string.TRANS_MENU_ROW_STATIONS_COUNTRY)
            else -> ""
        }
    }
}
