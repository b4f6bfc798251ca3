/*
 * Holds the views of one podcast-episode row and turns a tap on the row into a play request. The
 * adapter is held weakly, so a click after the adapter has been collected does nothing. Otherwise
 * the episode at the tapped position is looked up, its media id is passed to the detail fragment's
 * controller, and the play-requested flag is set.
 */
package com.tordato.countryradios.screens.podcasts

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.x
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode
import com.tordato.countryradios.fragments.FragmentUtils
import com.tordato.radios.no.R
import java.lang.ref.WeakReference

class EpisodeViewHolder(
    view: View,
    val adapterRef: WeakReference<PodcastEpisodesAdapter>
) : RecyclerView.ViewHolder(view), View.OnClickListener {

    /**
     * Nullable because findViewById gives null when the inflated layout has no such view; the
     * adapter's binder then skips image loading.
     */
    val icon: ImageView? = view.findViewById(R.id.iv_icon)
    val title: TextView = view.findViewById(R.id.tv_title)
    val subtitle: TextView = view.findViewById(R.id.tv_subtitle)

    init {
        val favButton: ImageButton? = view.findViewById(R.id.ib_icon_fav)
        favButton?.setOnClickListener(this)
        view.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val listener = adapterRef.get() ?: return
        val position = this.bindingAdapterPosition
        // NO_POSITION means the holder is not bound to an adapter position at the moment, so the
        // click is dropped.
        if (position != RecyclerView.NO_POSITION) {
            when (view!!.id) {
                itemView.id -> {
                    val podcast = listener.getItem(position) as PodcastEpisode? ?: return
                    listener.fragmentRef?.apply {
                        val controller = (target as PodcastDetailFragment).mediaBrowserConnection.d_3 as x?
                        if (controller != null) {
                            controller.G().a(null, podcast.mediaID)
                            FragmentUtils.setPlayRequested(true)
                        }
                    }
                }
            }
        }
    }
}
