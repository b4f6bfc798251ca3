// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: one stand-in device, whose route the media-route button selects; the session started on it keeps
// what it is told to play. Only the members the app calls.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** A session on the stand-in device, with the media client that plays on it. */
public class CastSession extends Session {
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private double volume = 1.0;

    CastSession() {
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
