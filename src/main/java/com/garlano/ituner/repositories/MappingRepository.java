/*
 * Turns a MediaIdMatcher into the playable it names, and tells whether that item is a favorite.
 * Radio ids are looked up in the database. Podcast episode ids are looked up only in
 * PodcastRepository's in-memory episode cache, so an episode whose podcast has no cached list
 * resolves to null. For an episode, favorite status is read from its parent podcast.
 */
package com.garlano.ituner.repositories;

import com.garlano.ituner.ItunerApplication;
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;
import com.garlano.ituner.media.service2.session.mapping.PodcastEpisodeId;
import com.garlano.ituner.media.service2.session.mapping.RadioId;
import com.garlano.mytuner.dataprovider.db.objects.Playable;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.PodcastEpisode;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class MappingRepository {
    public static Playable resolveItem(MediaIdMatcher mediaIdMatcher) {
        if (mediaIdMatcher instanceof RadioId) {
            ItunerApplication application = ItunerApplication.instance;
            return Radio.get(androidx.versionedparcelable.a_2.j().getDatabase(), ((RadioId) mediaIdMatcher).radioId);
        } else if (mediaIdMatcher instanceof PodcastEpisodeId) {
            PodcastRepository instance = PodcastRepository.INSTANCE;
            long episodeId = ((PodcastEpisodeId) mediaIdMatcher).episodeId;
            long podcastId = ((PodcastEpisodeId) mediaIdMatcher).podcastId;
            List list;
            // Only the cache lookup is done under the repository's lock; the returned list is
            // scanned after the lock is released.
            synchronized (instance) {
                list = (List) PodcastRepository.episodesCache.get(podcastId);
                if (list == null) {
                    return null;
                }
            }
            // Linear scan that returns the first episode whose id matches; no match gives null.
            for (Object next : list) {
                if (((PodcastEpisode) next).id == episodeId) {
                    return (PodcastEpisode) next;
                }
            }
            return null;
        } else {
            // Other matcher types resolve to null, while isFavorited throws for them.
            return null;
        }
    }

    public static boolean isFavorited(MediaIdMatcher mediaIdMatcher) {
        if (mediaIdMatcher instanceof PodcastEpisodeId) {
            // The episode itself is never checked, only the podcast it belongs to.
            Podcast podcast = PodcastRepository.INSTANCE.getPodcast(((PodcastEpisodeId) mediaIdMatcher).podcastId);
            ItunerApplication application = ItunerApplication.instance;
            return UserDataHelper.isFavorite(androidx.versionedparcelable.a_2.j().getDatabase(), podcast);
        } else if (mediaIdMatcher instanceof RadioId) {
            // A radio is first reloaded from the database, and that result is passed to the
            // favorite check.
            Playable playable = resolveItem(mediaIdMatcher);
            ItunerApplication application = ItunerApplication.instance;
            return UserDataHelper.isFavorite(androidx.versionedparcelable.a_2.j().getDatabase(), playable);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
