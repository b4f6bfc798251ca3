/*
 * Binds podcast episodes into a grid and highlights the episode that is playing. buildItems
 * returns what a helper produces from the episodes and the ad span and interval integers. Each
 * episode row gets its title, a subtitle built from the current location filter, and a Picasso
 * image with a placeholder. updateSelectedPosition moves the highlight and notifies the old and
 * new rows. reset clears the highlight and rereads the current location.
 */
package com.tordato.countryradios.screens.podcasts

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher
import com.garlano.ituner.ui.view.SquareRelativeLayout
import com.garlano.ituner.usecases.location.LocationUseCase
import com.garlano.mytuner.dataprovider.db.objects.LocationData
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.tordato.countryradios.base.adapters.BaseAdapter
import com.tordato.countryradios.base.adapters.utils.Item
import com.tordato.countryradios.screens.home.tabitem.SetupLambda
import com.tordato.radios.no.R
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class PodcastEpisodesAdapter(context: Context) : BaseAdapter() {

    private val locationRepo = LocationUseCase
    private val placeholder: Drawable =
        androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.mytuner_vec_placeholder_stations)!!
    /**
     * -1 means no row is highlighted; any other value is an index into items.
     */
    private var selectedPosition = -1
    /**
     * Location filter used for each episode's subtitle; it is set at construction and refreshed
     * only by reset.
     */
    private var currentFilter: LocationData? = locationRepo.currentLocation()
    var fragmentRef: com.airbnb.lottie.network.c? = null

    override fun buildItems(context: Context, items: List<Any>): List<Any>? {
        val resources = context.resources

        return com.android.billingclient.ktx.a_2.n(
            SetupLambda(context, 1), items, 0,
            resources.getInteger(R.integer.v_best_span_ad_list), resources.getInteger(R.integer.v_best_span_ad_interval)
        )
    }

    override fun getItemSpanCount(resources: Resources): Int {
        return resources.getInteger(R.integer.v_best_span_item_list)
    }

    override fun getAdSpanCount(resources: Resources): Int {
        return resources.getInteger(R.integer.v_best_span_ad_list)
    }

    override fun reset() {
        this.selectedPosition = -1
        this.currentFilter = locationRepo.currentLocation()
    }

    /**
     * Same value that createItemViewHolder accepts as viewType; any other viewType throws there.
     */
    override fun layoutType(): Int {
        return 1
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val itemView = com.facebook.appevents.ml.f.v(parent).inflate(R.layout.cr_podcast_episode, parent, false)
                // The holder keeps the adapter only through a weak reference, so holders do not
                // keep the adapter alive.
                EpisodeViewHolder(itemView, WeakReference(this))
            }
            else -> throw IllegalArgumentException("Unrecognized viewType=$viewType")
        }
    }

    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val podcast = getItem(position) as PodcastEpisode?
        if (podcast != null && holder is EpisodeViewHolder) {
            val drawable = placeholder
            val title = podcast.title
            // Reads the filter through the holder's weak reference; if the adapter has been
            // collected, null is passed.
            val subtitle = podcast.getSubTitle(holder.adapterRef.get()?.currentFilter)

            holder.title.apply {
                text = title
            }
            holder.subtitle.apply {
                text = subtitle
            }

            val imageUrl: String = podcast.imageURL
            holder.icon?.apply {
                Picasso.get().run {
                    // Cancelling the earlier request for this recycled view stops a previous
                    // episode's image from landing on it. The placeholder is set at once, so it
                    // still shows when the URL is empty.
                    cancelRequest(this@apply)
                    setImageDrawable(drawable)
                    if (imageUrl.isNotEmpty()) {
                        load(imageUrl)
                            .tag(holder.itemView.context)
                            .placeholder(drawable)
                            .error(drawable)
                            .into(this@apply)
                    }
                }
            }
        }

        // Runs for every row, including one whose item is null or not an episode.
        val root = holder.itemView
        if (root is SquareRelativeLayout) {
            // Ratio is 1 divided by the item span count, so a span count of 2 gives 0.5.
            root.setRatio(1f / getItemSpanCount(root.resources))
        }

        // Also clears the selected state on recycled rows that are no longer the selected
        // position.
        root.isSelected = position == selectedPosition
    }

    override fun bindItemPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>): Boolean {
        // Reports payloads as unhandled for every position.
        return false
    }

    fun updateSelectedPosition(isPlaying: Boolean, matcher: MediaIdMatcher?) {
        val oldSelectedPosition = this@PodcastEpisodesAdapter.selectedPosition

        // First episode whose media id matches, -1 when none does
        val newSelectedPosition = if (matcher != null && items.isNotEmpty() && isPlaying) {
            // The cast assumes every Item in the list wraps a PodcastEpisode. When playback is
            // stopped or the matcher is null, the result is -1 and the highlight is cleared.
            items.indexOfFirst { item ->
                item is Item<*> && matcher.matches((item.value as PodcastEpisode).mediaID)
            }
        } else {
            -1
        }

        this@PodcastEpisodesAdapter.selectedPosition = newSelectedPosition

        // The old row is notified without a payload and the new row with payload true. If both are
        // the same index, that row gets both notifications.
        if (oldSelectedPosition != -1) {
            notifyItemChanged(oldSelectedPosition)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition, true)
        }
    }
}
