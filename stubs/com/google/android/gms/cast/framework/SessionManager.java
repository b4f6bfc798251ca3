// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: one stand-in device, whose route the media-route button selects; the session started on it keeps
// what it is told to play. Only the members the app calls.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a session when the stand-in device's route is selected and ends it when told, telling the
 * listeners each step.
 */
public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentSession;

    SessionManager() {
    }

    /** The session on the stand-in device, or null while none is started. */
    public synchronized CastSession getCurrentCastSession() {
        return currentSession;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add((SessionManagerListener<CastSession>) listener);
    }

    public synchronized <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    /** What selecting the stand-in device's route does: a new session starts on it (none while one runs). */
    public void startSessionOnDevice() {
        CastSession session;
        synchronized (this) {
            if (currentSession != null) {
                return;
            }
            session = new CastSession();
        }
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionStarting(session);
        }
        synchronized (this) {
            currentSession = session;
        }
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionStarted(session, "stand-in-session");
        }
    }

    /** Ends the current session, if any; with [stopCasting] the device stops what it plays. */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = getCurrentCastSession();
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionEnding(session);
        }
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        synchronized (this) {
            currentSession = null;
        }
        for (SessionManagerListener<CastSession> listener : snapshot()) {
            listener.onSessionEnded(session, 0);
        }
    }

    private synchronized List<SessionManagerListener<CastSession>> snapshot() {
        return new ArrayList<>(listeners);
    }
}
