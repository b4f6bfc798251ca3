package com.garlano.mytuner.dataprovider.db.objects;

/**
 * A selectable item as the lists show it.
 */
public interface FavoriteItem extends SelectableItem {
    String getTitle();

    String getImageURL();

    String getMediaID();

    /**
     * The line under the title; location lets items near the user say how near.
     */
    String getSubTitle(LocationData location);
}
