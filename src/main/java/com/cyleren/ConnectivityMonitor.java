/*
 * Keeps one process-wide monitor that registers a receiver for connectivity-change broadcasts and
 * remembers the last reported state. notifyStateChanged records a new state under a lock and then
 * calls every live listener. Listeners are held through WeakReference and are pruned when they are
 * found cleared. addListener also posts a task to the main-thread handler for each newly added
 * listener.
 */
package com.cyleren;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

// Tracks connectivity changes and passes each new state on to weakly held listeners.
public final class ConnectivityMonitor implements Serializable {
    public static ConnectivityMonitor instance;
    public final Handler handler;
    public final CopyOnWriteArrayList listeners;
    public final Object lock;
    public final androidx.constraintlayout.core.parser.h parser;
    public PersistenceStore listenerHolder;
    /**
     * Last delivered state, starting at 0, so a first report of 0 notifies nobody.
     */
    public int state;

    public ConnectivityMonitor(Application application, androidx.constraintlayout.core.parser.h parser) {
        this.parser = parser;
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = new CopyOnWriteArrayList();
        this.lock = new Object();
        this.state = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // When parser.a is at least 33, the three-argument registerReceiver with a flags value is
        // used; otherwise the two-argument form is used.
        if (parser.a >= 33) {
            application.registerReceiver(new ConnectivityReceiver(this, 0), intentFilter, 4);
        } else {
            application.registerReceiver(new ConnectivityReceiver(this, 0),intentFilter);
        }
    }

    /**
     * Synchronized lazy singleton: only the first call's application and parser are used, and
     * later arguments are ignored.
     */
    public static synchronized ConnectivityMonitor getInstance(Application application, androidx.constraintlayout.core.parser.h parser) {
        if (instance == null) {
            instance = new ConnectivityMonitor(application, parser);
        }
        return instance;
    }

    public static void notifyStateChanged(ConnectivityMonitor monitor, int state) {
        // The check and the write happen under the lock, so two threads reporting the same new
        // value notify only once. Listeners are then called outside the lock.
        synchronized (monitor.lock) {
            if (monitor.state == state) {
                return;
            }
            monitor.state = state;
        }
        // CopyOnWriteArrayList iterators walk a snapshot, so removing cleared references inside
        // this loop does not disturb the iteration.
        Iterator it = monitor.listeners.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            ConnectivityListener listener = (ConnectivityListener) weakReference.get();
            if (listener != null) {
                listener.onConnectivityChanged(state);
            } else {
                monitor.listeners.remove(weakReference);
            }
        }
    }

    /**
     * The listener is held only weakly, so the caller must keep its own strong reference.
     * Registering the same listener twice stores two references, and it is then called twice per
     * change.
     */
    public final void addListener(ConnectivityListener listener) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            if (weakReference.get() == null) {
                this.listeners.remove(weakReference);
            }
        }
        this.listeners.add(new WeakReference(listener));
        // Posted to the main looper, so it runs after this call has returned.
        this.handler.post(new com.inmobi.sdk.b(4, this, listener));
    }
}
