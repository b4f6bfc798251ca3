// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: no Cast device is ever found, so there is never a session. Only the members the app calls.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** Never made: no Cast device is found. */
public class CastSession extends Session {
    private double volume;

    private CastSession() {
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return null;
    }
}
