/*
 * Tab item for a radio entry at a list position, read by AnalyticsTracker.trackFirstSessionClick.
 * Equality and hash use only the position, and it never equals a PodcastItem with the same
 * position.
 */
package com.garlano.ituner.analytics2;

public final class RadioItem implements TabItem {
    public final int position;

    public RadioItem(int position) {
        this.position = position;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RadioItem)) {
            return false;
        }
        return position == ((RadioItem) o).position;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(position);
    }

    @Override
    public final String toString() {
        return "RadioItem(position=" + position + ")";
    }
}
