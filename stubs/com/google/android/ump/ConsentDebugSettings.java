// Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform), which Maven
// Central does not serve: the device is outside any consent region, so the consent flow runs to its end with no
// form to answer. Only the members the app calls.
package com.google.android.ump;

/** The app passes none (null); no member of it is called. */
public class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }
}
