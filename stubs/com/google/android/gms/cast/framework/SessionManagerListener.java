// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: no Cast device is ever found, so there is never a session. Only the members the app calls.
package com.google.android.gms.cast.framework;

/** Session events; none ever comes, as no session starts. */
public interface SessionManagerListener<T extends Session> {
}
