package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOPodcast;
import com.garlano.mytuner.dataprovider.db.objects.userdata.SelectableEntityType;

/**
 * A podcast as the lists show it; the podcasts table keeps the ones in the user's data. It is
 * Serializable so the podcasts tab can pass it to the podcast's detail screen as a navigation
 * argument ("argPodcast").
 */
public class Podcast extends AbstractPlayable implements java.io.Serializable {

    public final long id;
    public final String name;
    public final String description;
    public final String artistName;
    public final String artworkUrl;

    public Podcast(long id, String name, String description, String artistName, String artworkUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.artistName = artistName;
        this.artworkUrl = artworkUrl;
    }

    public Podcast(GDAOPodcast entity) {
        this(entity.getId(), entity.getName(), entity.getDescription(), entity.getArtistName(), entity.getArtworkUrl());
    }

    @Override
    public long getId() {
        return id;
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
        return "Podcast:" + id;
    }

    @Override
    public SelectableEntityType getSelectedEntityType() {
        return SelectableEntityType.PODCAST;
    }

    @Override
    public String getSubTitle(LocationData location) {
        return artistName;
    }

    public GDAOPodcast toEntity() {
        return new GDAOPodcast(id, name, description, artistName, artworkUrl);
    }

    /** The stored podcast with this id, or null. */
    public static Podcast get(DaoSession daoSession, long id) {
        GDAOPodcast entity = daoSession.getPodcastDao().load(id);
        return entity == null ? null : new Podcast(entity);
    }
}
