/*
 * Wraps a Podcast as navigation directions for the podcast detail action. Each read of arguments
 * builds a fresh Bundle holding the podcast under the key "argPodcast". Equality and hashing
 * depend on the podcast alone.
 */
package com.tordato.countryradios

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.radios.no.R
import java.io.Serializable

class ActionToPodcastDetailArgs(val argPodcast: Podcast) : NavDirections {


    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared Podcast class, not on the instance, so the branch is
            // fixed by the type; Parcelable wins when Podcast implements both.
            if (Parcelable::class.java.isAssignableFrom(Podcast::class.java)) {
                result.putParcelable("argPodcast", this.argPodcast as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Podcast::class.java)) {
                result.putSerializable("argPodcast", this.argPodcast as Serializable)
            } else {
                // Reached only when Podcast implements neither interface, in which case every read
                // of arguments throws.
                throw UnsupportedOperationException(Podcast::class.java.name +
                        " must implement Parcelable or Serializable or must be an" +
                        " Enum.")
            }
            return result
        }

    override val actionId: Int
        get() = R.id.action_to_podcastDetailFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionToPodcastDetailArgs) {
            return false
        }
        // Equal podcasts give equal directions, which keeps equals consistent with hashCode below.
        return argPodcast == other.argPodcast
    }

    override fun hashCode(): Int = argPodcast.hashCode()

    override fun toString(): String = "ActionToPodcastDetailFragment(argPodcast=$argPodcast)"

}
