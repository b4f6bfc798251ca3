/*
 * Feeds favourite stations to a RecyclerView as grid cells or list rows and mixes in native ad
 * views made by SetupLambda. gridMode picks the view type and the span counts used when building
 * items. Binding sets titles, Picasso images and, for list rows, the favourite state read from the
 * user database. One selected position is tracked, and updateSelection notifies only the old and
 * new rows.
 */
package com.tordato.countryradios.screens.home.tabitem

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.ui.view.SquareRelativeLayout
import com.tordato.countryradios.base.adapters.BaseAdapter
import com.tordato.countryradios.base.adapters.utils.Item
import com.tordato.countryradios.base.adapters.utils.AdapterItem
import com.tordato.countryradios.screens.common.adapters.AdIntervalSource
import com.tordato.countryradios.screens.common.adapters.SpanCountSource
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.LocationData
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.usecases.location.LocationUseCase
import com.tordato.radios.no.R
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class TabItemAdapter(
    val placeholder: Drawable,
    private val spanCount: Int,
    private val listSpanSource: SpanCountSource,
    private val gridSpanSource: SpanCountSource,
    private val spacingSource: AdIntervalSource
) : BaseAdapter() {

    /**
     * Read by layoutType, buildItems and the span lookups, so its value at each call decides view
     * type and spans.
     */
    var gridMode: Boolean = false
    /**
     * Set at construction and refreshed by reset; list rows pass it to getSubTitle.
     */
    var userLocation: LocationData? = LocationUseCase.currentLocation()
    private val locationUseCase = LocationUseCase

    var listener: TabItemListener? = null
    /**
     * Position of the highlighted row, or NO_POSITION (-1) when none is highlighted.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun layoutType() = if (gridMode) VIEW_TYPE_STATION_GRID else VIEW_TYPE_STATION_LIST

    override fun buildItems(context: Context, items: List<Any>): List<Any> {
        val adViewFactory = SetupLambda(context, 0)
        val adInterval = spacingSource.getAdInterval(context.resources)
        // Grid mode passes spanCount and the grid span from listSpanSource; list mode passes 0 and
        // the list span.
        return if (gridMode) {
            com.android.billingclient.ktx.a_2.n(adViewFactory, items, spanCount, listSpanSource.getSpanCount(context.resources, true), adInterval)
        } else {
            com.android.billingclient.ktx.a_2.n(adViewFactory, items, 0, listSpanSource.getSpanCount(context.resources, false), adInterval)
        }
    }

    /**
     * Both lookups take gridMode, but ads use listSpanSource and stations use gridSpanSource.
     */
    override fun getAdSpanCount(resources: Resources): Int {
        return listSpanSource.getSpanCount(resources, gridMode)
    }

    override fun getItemSpanCount(resources: Resources): Int {
        return gridSpanSource.getSpanCount(resources, gridMode)
    }

    /**
     * Clears the highlight and takes a fresh location, so the next binds use the current one.
     */
    override fun reset() {
        selectedPosition = RecyclerView.NO_POSITION
        userLocation = locationUseCase.currentLocation()
    }

    /**
     * The cast is nullable, so a null item gives null, but a non-null item of another type throws
     * ClassCastException.
     */
    fun itemFromPosition(position: Int) = getItem(position) as FavoriteItem?

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_STATION_GRID -> { // GRID
                val view = com.facebook.appevents.ml.f.v(parent).inflate(R.layout.v_best_grid_item, parent, false)
                GridItemHolder(view, WeakReference(this))
            }
            VIEW_TYPE_STATION_LIST -> { // LIST
                val view = com.facebook.appevents.ml.f.v(parent).inflate(R.layout.v_best_list_item, parent, false)
                ListItemHolder(view, WeakReference(this))
            }
            else -> throw IllegalArgumentException("Unrecognized viewType=$viewType")
        }
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item skips straight to the ratio and selection steps below.
        itemFromPosition(position)?.let { item ->
            val placeholder = placeholder
            when (holder) {
                is ListItemHolder -> {
                    val title = item.title
                    val subtitle = item.run {
                        getSubTitle(holder.adapterRef.get()?.userLocation)
                    }
                    holder.title.text = title
                    holder.subtitle.text = subtitle

                    val imageUrl = item.imageURL
                    val icon = holder.icon
                    if (icon != null) {
                        val picasso = Picasso.get()
                        // Cancelling the earlier request first keeps a slow load for a recycled
                        // row's old station from landing on the new one.
                        picasso.cancelRequest(icon)
                        icon.setImageDrawable(placeholder)
                        // An empty URL keeps the placeholder and starts no request.
                        if (imageUrl.isNotEmpty()) {
                            picasso.load(imageUrl).tag(holder.itemView.context)
                                .placeholder(placeholder)
                                .error(placeholder)
                                .into(icon)
                        }
                    }

                    val isFavorite = UserDataHelper.isFavorite(androidx.versionedparcelable.a_2.j().getDatabase(), item)
                    // A list layout without the favourite button throws here because of the !!.
                    holder.favButton!!.setImageResource(if (isFavorite) R.drawable.cr_grid_action_favorite_filled else R.drawable.cr_grid_action_favorite)
                    holder.favButton.visibility = View.VISIBLE
                }
                is GridItemHolder -> {
                    val picasso = Picasso.get()
                    val icon = holder.icon
                    picasso.cancelRequest(icon)
                    holder.title.text = item.title
                    icon.setImageDrawable(placeholder)

                    val imageUrl = item.imageURL
                    if (imageUrl.isNotEmpty()) {
                        picasso.load(imageUrl).placeholder(placeholder).error(placeholder)
                            .into(icon)
                    }
                }
            }
        }
        val itemView = holder.itemView
        if (itemView is SquareRelativeLayout) {
            // The ratio is the inverse of the span count, for example 3 spans give about 0.33.
            itemView.setRatio(1f / gridSpanSource.getSpanCount(itemView.resources, gridMode))
        }
        itemView.isSelected = position == selectedPosition
    }

    override fun bindItemPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>): Boolean {
        // Any payload refreshes only the favourite icon and the selection, then returns true; an
        // empty list returns false.
        if (payloads.isNotEmpty()) {
            if (holder is ListItemHolder) {
                val item = itemFromPosition(position)
                val isFavorite = UserDataHelper.isFavorite(androidx.versionedparcelable.a_2.j().getDatabase(), item)
                holder.favButton!!.setImageResource(if (isFavorite) R.drawable.cr_grid_action_favorite_filled else R.drawable.cr_grid_action_favorite)
                holder.favButton.visibility = View.VISIBLE
            }
            holder.itemView.isSelected = position == selectedPosition
            return true
        }
        return false
    }

    fun updateSelection(isSearchEnabled: Boolean, selectedStationId: MediaIdMatcher?) {
        val oldSelection = selectedPosition
        // Nothing is selected when no id is given, the list is empty or search is disabled.
        val newSelection = if (selectedStationId == null || items.isEmpty() || !isSearchEnabled) {
            RecyclerView.NO_POSITION
        } else {
            // Only Item entries are tested, with their value cast to FavoriteItem; no match gives
            // -1, equal to NO_POSITION.
            items.indexOfFirst {
                it is Item<*>&& selectedStationId.matches((it.value as FavoriteItem).mediaID)
            }
        }
        selectedPosition =newSelection

        // The old row gets a full rebind and the new row a payload rebind. For example, moving
        // from 2 to 5 notifies 2 then 5, and clearing notifies only 2.
        if (oldSelection != -1) {
            notifyItemChanged(oldSelection)
        }
        selectedPosition.takeIf { it!=-1 }?.let {
            notifyItemChanged(it, true)
        }
    }

    fun refreshAll() {
        // The true payload routes every row through bindItemPayloads.
        notifyItemRangeChanged(0, itemCount, true)
    }

    companion object {
        private const val VIEW_TYPE_STATION_GRID = 1
        private const val VIEW_TYPE_STATION_LIST = 2
    }
}
