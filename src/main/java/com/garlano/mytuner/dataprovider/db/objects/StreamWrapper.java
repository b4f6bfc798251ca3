package com.garlano.mytuner.dataprovider.db.objects;

import java.util.Date;

/**
 * One attempt to play a stream of a radio: when it began (startDate), whether and when it began
 * to sound (didPlay, playDate) and whether metadata came with it. timestamp marks when its
 * playback was first prepared.
 */
public class StreamWrapper {

    public final long radioId;
    public final long streamId;
    public final String url;
    private boolean isRadio;
    private boolean hasMetadata;
    private boolean didPlay;
    private Date startDate;
    private Date playDate;
    private Date timestamp;

    public StreamWrapper(long radioId, long streamId, String url) {
        this.radioId = radioId;
        this.streamId = streamId;
        this.url = url;
    }

    public boolean isRadio() {
        return isRadio;
    }

    public void setRadio(boolean isRadio) {
        this.isRadio = isRadio;
    }

    public boolean getHasMetadata() {
        return hasMetadata;
    }

    public void setHasMetadata(boolean hasMetadata) {
        this.hasMetadata = hasMetadata;
    }

    public boolean didPlay() {
        return didPlay;
    }

    public void setDidPlay(boolean didPlay) {
        this.didPlay = didPlay;
    }

    /** A stream that began but never sounded failed. */
    public boolean didFail() {
        return startDate != null && !didPlay;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDateToNow() {
        startDate = new Date();
    }

    public Date getPlayDate() {
        return playDate;
    }

    public void setPlayDateToNow() {
        playDate = new Date();
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
