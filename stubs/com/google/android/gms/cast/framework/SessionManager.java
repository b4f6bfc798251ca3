// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: no Cast device is ever found, so there is never a session. Only the members the app calls.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

/** No device is found, so no session ever starts and the listeners are never called. */
public class SessionManager {
    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();

    SessionManager() {
    }

    /** Always null: no Cast session can start. */
    public CastSession getCurrentCastSession() {
        return null;
    }

    public synchronized <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
    }

    public synchronized <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }
}
