/*
 * Describes navigation from search results to podcast detail, passing the podcast in the arguments
 * bundle under the key argPodcast. A new bundle is built each time arguments is read. It uses
 * putParcelable if Podcast implements Parcelable, otherwise putSerializable, and otherwise it
 * throws. The check is made on the declared class, so every read takes the same branch.
 */
package com.tordato.countryradios.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.radios.no.R
import java.io.Serializable

data class SearchResultsToPodcastDetailAction(
    val podcast: Podcast
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
                result.putParcelable("argPodcast", podcast as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                result.putSerializable("argPodcast", podcast as Serializable)
            } else {
                throw UnsupportedOperationException(Podcast::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override val actionId: Int = R.id.action_searchResultsFullFragment_to_podcastDetailFragment

    override fun toString(): String =
        "ActionSearchResultsFullFragmentToPodcastDetailFragment(argPodcast=$podcast)"
}
