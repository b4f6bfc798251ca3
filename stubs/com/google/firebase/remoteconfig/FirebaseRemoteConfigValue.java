// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which Maven Central does not serve
// (its firebase-installations-interop is missing): the local part works (defaults, values and their source,
// settings); a fetch completes with no remote values. Only the members the app calls.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();

    long asLong();

    boolean asBoolean();

    int getSource();
}
