/*
 * Tab item for a podcast entry at a list position, read by
 * AnalyticsTracker.trackFirstSessionClick. Equality and hash use only the position, and a
 * RadioItem never equals a PodcastItem, even at the same position.
 */
package com.garlano.ituner.analytics2;

public final class PodcastItem implements TabItem {
    public final int position;

    public PodcastItem(int position) {
        this.position = position;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PodcastItem)) {
            return false;
        }
        return position == ((PodcastItem) o).position;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(position);
    }

    @Override
    public final String toString() {
        return "PodcastItem(position=" + position + ")";
    }
}
