package com.tordato.countryradios.screens.world

import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.tordato.countryradios.databinding.CrItemWorldPlayablesCategoryBinding
import java.lang.ref.WeakReference

/**
 * A world category row; a click reports the bound category to the adapter's callback.
 */
class CategoryViewHolder(
    val binding: CrItemWorldPlayablesCategoryBinding,
    adapterRef: WeakReference<CategoryAdapter>
) : RecyclerView.ViewHolder(binding.root) {

    var category: WorldCategory = WorldCategory.UNDEFINED

    init {
        binding.root.setOnClickListener(NativeAdClickListener(10, this, adapterRef))
    }
}
