// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo (part of the Firebase Remote Config
// stand-in): the state of the last fetch. Only the members the app calls.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    /** When the last successful fetch completed, in epoch milliseconds; -1 before any. */
    long getFetchTimeMillis();
}
