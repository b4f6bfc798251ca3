/*
 * Feeds the reorder list. Each row shows a favorite's title, a subtitle computed against the
 * location held in currentUser, and an icon loaded with Picasso. The state observer replaces items
 * and currentUser from outside and then calls notifyDataSetChanged, so rows read the latest pair
 * when they bind. Delete and drag-handle listeners are rebuilt on each bind with the current
 * holder and item.
 */
package com.tordato.countryradios.screens.reorderfavorites

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.app.Q
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.amazon.aps.ads.activity.a_2
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.LocationData
import com.garlano.mytuner.dataprovider.db.objects.userdata.RecentItem
import com.tordato.countryradios.databinding.CrItemReorderFavoritesBinding
import com.tordato.radios.no.R
import com.facebook.appevents.ml.f
import com.squareup.picasso.Picasso

class ReorderFavoritesAdapter(context: Context, val userActions: Q) :
    RecyclerView.Adapter<FavoriteViewHolder>() {

    val locationProvider = LocationUseCase

    /**
     * Loaded once per adapter; the !! throws during construction if the drawable cannot be
     * resolved.
     */
    val placeholder: Drawable = AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!

    var items: MutableList<RecentItem> = mutableListOf()
    var currentUser: LocationData? = locationProvider.currentLocation()

    override fun getItemCount(): Int {
        return items.size

    }

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        holder.run {
            val recentItem = items[position]
            val currentUser = this@ReorderFavoritesAdapter.currentUser

            val item = recentItem.selectable
            binding.run {
                title.text = item.title
                subtitle.text = item.getSubTitle(currentUser)

                with(Picasso.get()) {
                    // A recycled row may still have a load pending for a previous item. Cancelling
                    // it and resetting the placeholder first keeps an old image from landing on
                    // this row. Items with an empty URL keep only the placeholder.
                    cancelRequest(icon)
                    icon.setImageDrawable(placeholder)
                    if (item.imageURL.isNotEmpty()) {
                        load(item.imageURL)
                            .placeholder(placeholder)
                            .into(icon)
                    }
                }

                delete.setOnClickListener(NativeAdClickListener(9, holder, item))
                dragHandle.setOnTouchListener(a_2(holder, 2))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        return CrItemReorderFavoritesBinding.inflate(f.v(parent), parent, false).let {
            FavoriteViewHolder(it, userActions)
        }
    }


}
