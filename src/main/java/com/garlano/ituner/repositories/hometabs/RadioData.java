/*
 * Home tab that stands for one radio, identified only by its id.
 */
package com.garlano.ituner.repositories.hometabs;

public final class RadioData implements HomeTab {
    public final long radioId;

    public RadioData(long radioId) {
        this.radioId = radioId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RadioData)) {
            return false;
        }
        RadioData other = (RadioData) o;
        // Equality and hashCode use only radioId, so two instances with the same id are
        // interchangeable as map keys or set entries.
        return radioId == other.radioId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(radioId);
    }

    @Override
    public final String toString() {
        return android.support.v4.media.g.o(new StringBuilder("RadioData(radioId="), radioId, ")");
    }
}
