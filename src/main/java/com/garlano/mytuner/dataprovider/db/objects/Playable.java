package com.garlano.mytuner.dataprovider.db.objects;

/**
 * What the player can play: a radio, a podcast or one of its episodes.
 */
public interface Playable extends FavoriteItem {
    long getId();

    /** When its playback began. */
    java.util.Date getStartDate();

    void setStartDateToNow();

    /** Marks that it began to sound. */
    void setPlayDateToNow();
}
