package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.api.ChartEntry;
import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType;

import java.text.DateFormat;
import java.util.Date;

/**
 * One episode of a podcast, shown with its podcast's artwork and its publication date. It is
 * kept in the user's data through its podcast.
 */
public class PodcastEpisode extends AbstractPlayable {

    public final long id;
    public final long podcastId;
    public final String title;
    public final String mediaUrl;
    /** Publication date in Unix seconds; 0 when unknown. */
    public final long date;
    public final String imageURL;

    public PodcastEpisode(long id, long podcastId, String title, String mediaUrl, long date, String imageURL) {
        this.id = id;
        this.podcastId = podcastId;
        this.title = title;
        this.mediaUrl = mediaUrl;
        this.date = date;
        this.imageURL = imageURL;
    }

    /** An episode of the catalogue's episode list, which holds ChartEntry items. */
    public PodcastEpisode(Object episode, long podcastId, String artworkUrl) {
        this(((ChartEntry) episode).getTrackId(), podcastId, ((ChartEntry) episode).getTitle(),
                ((ChartEntry) episode).getMediaUrl(), ((ChartEntry) episode).getParsedDate(), artworkUrl);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getObjectId() {
        return podcastId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageURL() {
        return imageURL;
    }

    @Override
    public String getMediaID() {
        return "PodcastEpisode:" + id + "/Podcast:" + podcastId;
    }

    @Override
    public SelectableEntityType getSelectedEntityType() {
        return SelectableEntityType.PODCAST;
    }

    @Override
    public String getSubTitle(LocationData location) {
        return date > 0 ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(date * 1000L)) : null;
    }
}
