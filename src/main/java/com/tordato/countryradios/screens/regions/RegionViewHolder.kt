package com.tordato.countryradios.screens.regions

import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.repositories.model.NamedWithStationsCount
import com.tordato.countryradios.databinding.CardTextBinding
import java.lang.ref.WeakReference

/**
 * A region card: its name and station count. A click hands the region to the adapter's listener;
 * a collected adapter makes it a no-op.
 */
class RegionViewHolder(
    val binding: CardTextBinding,
    private val adapterRef: WeakReference<RegionsListAdapter>
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(region: NamedWithStationsCount) {
        binding.firstTextView.text = region.name
        binding.secondTextView.text = region.stationsCount.toString()
        binding.root.setOnClickListener {
            adapterRef.get()?.billingClient?.invoke(region)
        }
    }
}
