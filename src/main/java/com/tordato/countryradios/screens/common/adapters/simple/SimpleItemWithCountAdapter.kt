/*
 * Shows a list of SimpleItemWithCount entries as text cards, binding each position to its item and
 * giving each holder a weak reference back to this adapter.
 */
package com.tordato.countryradios.screens.common.adapters.simple

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.sdk.w
import com.tordato.countryradios.databinding.CardTextBinding
import com.facebook.appevents.ml.f
import java.lang.ref.WeakReference

class SimpleItemWithCountAdapter(val callback: w) : RecyclerView.Adapter<SimpleViewHolder>() {

	var items = listOf<SimpleItemWithCount>()

	override fun getItemCount(): Int = items.size

	override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
		holder.bindTo(items[position])
	}


	/**
	 * The card is inflated with attachToRoot false, because RecyclerView attaches holder views
	 * itself.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder =
		SimpleViewHolder(
			CardTextBinding.inflate(
				f.v(
					parent
				), parent, false
			), WeakReference(this)
		)
}
