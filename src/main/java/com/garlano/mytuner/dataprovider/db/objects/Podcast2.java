/*
 * Holds a podcast's id, name, artist and artwork for the player and answers the Playable getters
 * from those fields. getId returns podcastId, so AbstractPlayable's equality and hashing treat two
 * instances with the same podcast id as one.
 */
package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType;

import java.util.Date;

/**
 * A podcast as the player holds it while its episodes play; timestamp marks when its playback
 * was first prepared.
 */
public class Podcast2 extends AbstractPlayable {

    public final long podcastId;
    public final String name;
    public final String artistName;
    public final String artworkUrl;
    /**
     * Stays null until setTimestamp is called, because the constructor never sets it.
     */
    private Date timestamp;

    public Podcast2(long podcastId, String name, String artistName, String artworkUrl) {
        this.podcastId = podcastId;
        this.name = name;
        this.artistName = artistName;
        this.artworkUrl = artworkUrl;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public long getPodcastId() {
        return podcastId;
    }

    @Override
    public long getId() {
        return podcastId;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getImageURL() {
        return artworkUrl;
    }

    @Override
    public String getMediaID() {
        // Uses the same format as Podcast, so both classes give the same media id for one podcast,
        // though equals still tells the two classes apart.
        return "Podcast:" + podcastId;
    }

    @Override
    public SelectableEntityType getSelectedEntityType() {
        return SelectableEntityType.PODCAST;
    }

    @Override
    public String getSubTitle(LocationData location) {
        // The location is ignored, so the subtitle is always the artist name.
        return artistName;
    }
}
