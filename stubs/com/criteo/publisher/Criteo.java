// Stand-in for com.criteo.publisher.Criteo (Criteo Publisher SDK): its entry point. Built with Builder;
// bids are never found, so every bid request answers with no bid.
package com.criteo.publisher;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.criteo.publisher.context.ContextData;

public class Criteo {
    private static Criteo instance;
    private final String criteoPublisherId;

    Criteo(String criteoPublisherId) {
        this.criteoPublisherId = criteoPublisherId;
    }

    public static synchronized Criteo getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must initialize the SDK before calling Criteo.getInstance()");
        }
        return instance;
    }

    public String getCriteoPublisherId() {
        return criteoPublisherId;
    }

    /** Answers on the main thread with no bid: this stand-in never has one. */
    public void getBidForAdUnit(com.criteo.publisher.model.AdUnit adUnit, ContextData contextData, BidResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(null));
    }

    public static class Builder {
        private final Application application;
        private final String criteoPublisherId;
        private boolean debugLogsEnabled;

        public Builder(Application application, String criteoPublisherId) {
            this.application = application;
            this.criteoPublisherId = criteoPublisherId;
        }

        public Builder debugLogsEnabled(boolean enabled) {
            this.debugLogsEnabled = enabled;
            return this;
        }

        public Criteo init() throws CriteoInitException {
            if (application == null) {
                throw new CriteoInitException("Application reference is required");
            }
            if (criteoPublisherId == null || criteoPublisherId.isEmpty()) {
                throw new CriteoInitException("Criteo Publisher Id is required");
            }
            // The Criteo SDK's init also sets up the SDK's services; this stub only keeps the
            // publisher id, and it never reads the debug-log flag set by debugLogsEnabled.
            synchronized (Criteo.class) {
                if (instance == null) {
                    instance = new Criteo(criteoPublisherId);
                }
                return instance;
            }
        }
    }
}
