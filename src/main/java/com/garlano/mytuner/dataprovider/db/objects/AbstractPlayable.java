package com.garlano.mytuner.dataprovider.db.objects;

import java.util.Date;

/**
 * Playables are equal when they are of one class and have one id, so sets and lists of them drop
 * repeats of one station or podcast.
 */
public abstract class AbstractPlayable implements Playable {

    private Date startDate = new Date();
    private Date playDate;

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public void setStartDateToNow() {
        startDate = new Date();
    }

    public Date getPlayDate() {
        return playDate;
    }

    @Override
    public void setPlayDateToNow() {
        playDate = new Date();
    }

    @Override
    public long getObjectId() {
        return getId();
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((AbstractPlayable) other).getId() == getId();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(getId());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + getId() + ", title=" + getTitle() + ")";
    }
}
