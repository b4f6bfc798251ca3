/*
 * Shows search results as grid cells or list rows, with compactLayout choosing the view type, and
 * binds each FavoriteItem's title and image, plus a subtitle and favorite icon for rows.
 * buildItems turns the raw results into the adapter's item list through a_2.n and passes the grid
 * span only in compact mode. Taps come back from the view holders through dispatchItemClick to
 * itemClickListener. updateSelection highlights the entry whose media id matches. reset clears
 * that highlight and refreshes the stored location used for row subtitles.
 */
package com.tordato.countryradios.screens.search

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.ui.view.SquareRelativeLayout
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.LocationData
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.tordato.countryradios.base.adapters.BaseAdapter
import com.tordato.countryradios.base.adapters.utils.Item
import com.tordato.countryradios.screens.common.adapters.AdIntervalSource
import com.tordato.countryradios.screens.common.adapters.SpanCountSource
import com.tordato.countryradios.screens.home.tabitem.SetupLambda
import com.tordato.radios.no.R
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * placeholder is shown while an image loads, on a load error and when an item has no image URL.
 */
class SearchResultsAdapter(private val placeholder: Drawable, private val gridSpan: Int,
    private val portraitSizeProvider: SpanCountSource, private val landscapeSizeProvider: SpanCountSource, private val spacingProvider: AdIntervalSource
) : BaseAdapter() {
    private val locationUseCase = LocationUseCase
    /**
     * Index into items, counting every entry and not only content entries; -1 means nothing is
     * selected.
     */
    private var selectedPosition = -1

    /**
     * true selects grid cells and false list rows; the flag also feeds every span-count query
     * below.
     */
    var compactLayout = false
    var itemClickListener: ItemClickListener? = null

    /**
     * Captured at construction and refreshed only by reset; list subtitles are computed from it.
     */
    private var currentLocation: LocationData? = LocationUseCase.lastLocation()

    /**
     * The ad span comes from portraitSizeProvider and the item span from landscapeSizeProvider,
     * and both are given compactLayout.
     */
    override fun getAdSpanCount(resources: Resources): Int = portraitSizeProvider.getSpanCount(resources, compactLayout)
    override fun getItemSpanCount(resources: Resources): Int
        = landscapeSizeProvider.getSpanCount(resources, compactLayout)

    // Public methods
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // layoutType yields only the two constants, so the throw is reached only by a viewType
        // that comes from elsewhere.
        return when (viewType) {
            VIEW_TYPE_GRID -> {
                // Each holder gets a weak reference back to this adapter, so a holder does not
                // keep the adapter alive.
                GridItemViewHolder(com.facebook.appevents.ml.f.v(parent).inflate(R.layout.v_best_grid_item, parent, false), WeakReference(this))
            }
            VIEW_TYPE_LIST -> {
                ListItemViewHolder(com.facebook.appevents.ml.f.v(parent).inflate(R.layout.v_best_list_item, parent, false), WeakReference(this))
            }
            else -> throw IllegalArgumentException("Unrecognized viewType=${viewType}")
        }
    }

    override fun layoutType(): Int {
        return if(compactLayout) VIEW_TYPE_GRID else VIEW_TYPE_LIST
    }

    override fun buildItems(context: Context, items: List<Any>): List<Any> {
        val lambda = SetupLambda(context, 2)

        val adSpacing = spacingProvider.getAdInterval(context.resources)
        // Both branches call the same provider and differ only in a flag equal to compactLayout,
        // so spans equals getAdSpanCount for the current resources.
        val spans = if (compactLayout) portraitSizeProvider.getSpanCount(context.resources, true)
        else portraitSizeProvider.getSpanCount(context.resources, false)

        // In list mode 0 is passed where compact mode passes gridSpan; spans and adSpacing are the
        // same in both calls.
        val newItems = if (compactLayout) {
                com.android.billingclient.ktx.a_2.n(lambda, items, gridSpan, spans, adSpacing)
            } else {
                com.android.billingclient.ktx.a_2.n(lambda, items, 0, spans, adSpacing)
            }
        return newItems
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a null item skips the view binding; the ratio and selected state below are still
        // applied.
        val fav = getItem(position) as FavoriteItem?
        if (fav != null) when (holder) {
            is GridItemViewHolder -> {
                val picasso = Picasso.get()
                val imageView = holder.icon
                // Cancelling the earlier load keeps a recycled cell from later receiving the image
                // of the item it showed before.
                picasso.cancelRequest(imageView)

                holder.title.text = fav.title
                // The placeholder is set first, so the old image never lingers, and it stays when
                // the URL is empty.
                imageView.setImageDrawable(placeholder)

                val imageUrl: String = fav.imageURL
                if (imageUrl.isNotEmpty()) {
                    picasso
                        .load(imageUrl)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(imageView)
                }
            }
            is ListItemViewHolder -> {
                val title = fav.title
                // The location is read back through the holder's weak reference; if that reference
                // is cleared, null is passed.
                val subtitle = fav.getSubTitle(holder.adapterRef.get()?.currentLocation)
                holder.titleView.text = title
                holder.subtitleView.text = subtitle
                val imageUrl: String = fav.imageURL
                val imageView = holder.icon
                if (imageView != null) {
                    val picasso = Picasso.get()
                    picasso.cancelRequest(imageView)
                    imageView.setImageDrawable(placeholder)

                    if (imageUrl.isNotEmpty()) { picasso
                        .load(imageUrl)
                        .tag(holder.itemView.context)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(imageView)
                    }
                }

                // The favorite state is looked up in the database on every bind.
                val isFavorite = UserDataHelper.isFavorite(androidx.versionedparcelable.a_2.j().getDatabase(), fav)
                val btnResId = if(isFavorite) R.drawable.cr_grid_action_favorite_filled else R.drawable.cr_grid_action_favorite
                // The row layout must contain ib_icon_fav; if findViewById gave null, !! throws
                // here.
                holder.favoriteButton!!.let {fav->
                    fav.setImageResource(btnResId)
                    fav.visibility = View.VISIBLE
                }
            }
        }

        // Apply layout ratio
        (holder.itemView as? SquareRelativeLayout)?.apply {
            // The ratio is the reciprocal of the item span count, for example 1/3 for three
            // columns, and only SquareRelativeLayout roots receive it.
            setRatio(1f / landscapeSizeProvider.getSpanCount(resources, compactLayout))
        }

        // Only the entry at selectedPosition is marked selected; every other entry is cleared, so
        // recycled views drop an old highlight.
        holder.itemView.isSelected = position == selectedPosition
    }

    /**
     * Returns false for an empty payload list; any non-empty payload, whatever its values, redraws
     * only the list row's favorite icon and the selected state of any holder.
     */
    override fun bindItemPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>): Boolean {
        if (payloads.isEmpty()) return false
        when (holder) {
            is ListItemViewHolder -> {
                val isFavorite = UserDataHelper.isFavorite(
                    androidx.versionedparcelable.a_2.j().getDatabase(),
                    getItem(
                        position
                    ) as FavoriteItem?
                )

                val favBtnResId = if (isFavorite) {
                    R.drawable.cr_grid_action_favorite_filled
                } else {
                    R.drawable.cr_grid_action_favorite
                }
                holder.favoriteButton!!.apply {
                    setImageResource(favBtnResId)
                    visibility = View.VISIBLE
                }
            }
        }
        // Grid holders get only this selected-state update from a payload bind.
        holder.itemView.isSelected = position == selectedPosition
        return true
    }

    override fun reset() {
        // Cleared here without notifying any positions.
        selectedPosition = -1
        currentLocation = locationUseCase.lastLocation()
    }

    /**
     * Selects the first Item whose FavoriteItem media id the matcher accepts; a null matcher or a
     * false selectedFlag clears the selection. Example: when the selection moves from 4 to 7,
     * position 4 gets a full rebind and 7 a payload rebind; when the same entry is reselected, it
     * is notified twice.
     */
    fun updateSelection(selectedFlag: Boolean, mediaId: MediaIdMatcher?) {
        val prevPosition = selectedPosition
        var newPosition = -1
        if (mediaId != null && selectedFlag) {
            for ((idx, item) in items.withIndex()) {
                if (item is Item<*> && mediaId.matches((item.value as FavoriteItem).getMediaID())) {
                    newPosition = idx
                    break
                }
            }
        }

        selectedPosition = newPosition
        // The old position is rebound without a payload, which runs bindItemViewHolder and clears
        // its highlight.
        if (prevPosition != -1) notifyItemChanged(prevPosition)
        if (selectedPosition != -1) notifyItemChanged(selectedPosition, true)
    }

    // Static methods
    companion object {
        private const val VIEW_TYPE_GRID = 1
        private const val VIEW_TYPE_LIST = 2

        /**
         * Reports the item and its index among Item entries only. Example: for items [Item A,
         * another entry, Item B], a tap at position 2 gives index 1. If no entry equals the item,
         * -1 is passed, and when two entries are equal, the first one's index is used.
         */
        fun dispatchItemClick(adapter: SearchResultsAdapter, position: Int) {
            val item = adapter.getItem(position) as FavoriteItem? ?: return

            // Position of the item among the content items only
            var itemIndex = -1
            var index = 0
            for (entry in adapter.items) {
                if (entry is Item<*>) {
                    if (entry.value == item) {
                        itemIndex = index
                        break
                    }
                    index++
                }
            }

            adapter.itemClickListener?.onItemClicked(itemIndex, item)
        }
    }
}
