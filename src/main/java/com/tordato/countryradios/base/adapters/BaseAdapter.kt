package com.tordato.countryradios.base.adapters

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.tordato.countryradios.base.adapters.utils.Item
import com.tordato.countryradios.base.adapters.utils.NativeAdItem

/**
 * A playables list whose rows are Item entries with native ads spliced in by buildItems. The
 * subclass builds and binds the content rows; ad rows are hosted here in a full-width frame.
 */
abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The entries shown: Item wrappers of the values and NativeAdItem rows.
     */
    var items: List<Any> = emptyList()
        private set

    /**
     * The values last given to updateItems, kept so updateLayout can rebuild the rows.
     */
    private var values: List<Any> = emptyList()

    /** Splices the ad rows into [items] (Item entries) and returns the entries to show. */
    abstract fun buildItems(context: Context, items: List<Any>): List<Any>?

    /** Span of one content row. */
    abstract fun getItemSpanCount(resources: Resources): Int

    /** Span of one ad row. */
    abstract fun getAdSpanCount(resources: Resources): Int

    /** Clears the highlight and rereads what the rows are bound against. */
    abstract fun reset()

    /** The view type of the content rows. */
    abstract fun layoutType(): Int

    abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /** Binds only what the payloads name; false when a full bind is needed. */
    abstract fun bindItemPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>): Boolean

    fun updateItems(context: Context, newValues: List<Any>) {
        values = newValues
        rebuild(context)
    }

    /**
     * Rebuilds the rows after the listing type changed, as the ad placement and view type follow
     * it.
     */
    fun updateLayout(context: Context) {
        rebuild(context)
    }

    private fun rebuild(context: Context) {
        reset()
        items = buildItems(context, values.map { Item(it) }) ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Lets go of the rows and of the native ads they hold, so no ad stays registered for consent
     * changes; called when the list's view is destroyed.
     */
    fun release() {
        for (item in items) {
            if (item is NativeAdItem) item.nativeAd.removeConsentListener()
        }
        values = emptyList()
        items = emptyList()
        notifyDataSetChanged()
    }

    /** The value at [position], or null for an ad row or a position out of range. */
    fun getItem(position: Int): Any? = (items.getOrNull(position) as? Item<*>)?.value

    fun getSpanSize(resources: Resources, position: Int): Int {
        return if (items.getOrNull(position) is NativeAdItem) getAdSpanCount(resources) else getItemSpanCount(resources)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is NativeAdItem) VIEW_TYPE_AD else layoutType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_AD) {
            val frame = FrameLayout(parent.context)
            frame.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return AdViewHolder(frame)
        }
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AdViewHolder) {
            val adView = (items[position] as NativeAdItem).nativeAd
            val frame = holder.itemView as FrameLayout
            if (adView.parent !== frame) {
                (adView.parent as? ViewGroup)?.removeView(adView)
                frame.removeAllViews()
                frame.addView(adView)
                // A view that has no ad and none on the way shows a promo and starts its load.
                if (!adView.isLoading && !adView.isLoaded) adView.renderAd()
            }
            return
        }
        bindItemViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (holder is AdViewHolder || !bindItemPayloads(holder, position, payloads)) {
            onBindViewHolder(holder, position)
        }
    }

    private class AdViewHolder(view: FrameLayout) : RecyclerView.ViewHolder(view)

    companion object {
        const val VIEW_TYPE_AD = 100
    }
}
