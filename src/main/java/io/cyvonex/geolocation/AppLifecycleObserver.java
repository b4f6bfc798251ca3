/*
 * Listens for lifecycle start and stop events. For each one it calls f.x with the preferences from
 * PreferenceSharedHelper, the key "last_life_cycle" and the value "foreground" or "background",
 * then writes a debug log line. The context is kept only to reach those preferences; with a null
 * context the f.x call is skipped but the log line is still written. The observer receives nothing
 * until it is added to a Lifecycle.
 */
package io.cyvonex.geolocation;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.media3.exoplayer.dash.f;

import io.cyvonex.geolocation.helper.AppLogger;
import io.cyvonex.geolocation.helper.data.PreferenceSharedHelper;

/******************************************************************************************************************
 * App Lifecycle Observer
 ******************************************************************************************************************/

public final class AppLifecycleObserver implements LifecycleObserver {

    public final Context context;

    public AppLifecycleObserver(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public final void onEnterBackground() {
        if (context != null)
            f.x(PreferenceSharedHelper.Companion.getInstance(context).preferences, "last_life_cycle", "background");
        AppLogger.debug("OnLifecycleEvent", "onEnterBackground");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onEnterForeground() {
        if (context != null)
            f.x(PreferenceSharedHelper.Companion.getInstance(context).preferences, "last_life_cycle", "foreground");
        AppLogger.debug("OnLifecycleEvent", "onEnterForeground");
    }
}
