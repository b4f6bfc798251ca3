/*
 * Navigation action from the search screen to the podcast detail screen, pairing the action's
 * resource id with a fresh Bundle that holds the podcast under the key argPodcast.
 */
package com.tordato.countryradios.screens.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.radios.no.R
import java.io.Serializable

data class ActionSearchFragmentToPodcastDetailFragment(val argPodcast: Podcast) : NavDirections {
    override val actionId: Int
        get() = R.id.action_searchFragment_to_podcastDetailFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a Podcast implementing both is stored
            // as a Parcelable; the checks run on every read of arguments.
            if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
                result.putParcelable("argPodcast", argPodcast as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                result.putSerializable("argPodcast", argPodcast as
                        Serializable)
            } else {
                throw UnsupportedOperationException(Podcast::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
