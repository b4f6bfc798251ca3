/*
 * Describes one navigation action that carries a Podcast as its only argument. The action id comes
 * from the generated resource, and the arguments Bundle is rebuilt on every read. The podcast is
 * stored under the key argPodcast as Parcelable or as Serializable, depending on which interface
 * the Podcast class implements.
 */
package com.tordato.countryradios.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.radios.no.R
import java.io.Serializable

object SearchResultsFullFragmentDirections {
    data class ActionSearchResultsFullFragmentToPodcastDetailFragment(
        val argPodcast: com.garlano.mytuner.dataprovider.db.objects.Podcast
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_searchResultsFullFragment_to_podcastDetailFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the class, not the instance, and Parcelable is tested
                // first, so a class implementing both is stored with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
                    result.putParcelable("argPodcast", this.argPodcast as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                    result.putSerializable("argPodcast", this.argPodcast as Serializable)
                } else {
                    // This branch runs only when Podcast implements neither interface, and then
                    // every read of arguments throws.
                    throw UnsupportedOperationException(Podcast::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
