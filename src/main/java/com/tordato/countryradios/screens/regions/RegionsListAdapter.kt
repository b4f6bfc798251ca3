/*
 * Feeds a RecyclerView from the regions list, inflating cr_regions_item rows wrapped in
 * RegionViewHolder and binding each row to the entry at its position.
 */
package com.tordato.countryradios.screens.regions

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garlano.ituner.repositories.model.NamedWithStationsCount
import com.tordato.countryradios.databinding.CardTextBinding
import com.tordato.radios.no.R

import java.lang.ref.WeakReference

class RegionsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Must be assigned before the RecyclerView queries the adapter, or getItemCount throws
     * UninitializedPropertyAccessException.
     */
    lateinit var regions: List<NamedWithStationsCount>
    lateinit var billingClient: com.android.billingclient.api.f

    override fun getItemCount(): Int {
        return regions.size
    }

    /**
     * The cast holds because onCreateViewHolder only creates RegionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RegionViewHolder).bind(regions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cr_regions_item, parent, false)

        return RegionViewHolder(CardTextBinding.bind(view), WeakReference(this))
    }
}
