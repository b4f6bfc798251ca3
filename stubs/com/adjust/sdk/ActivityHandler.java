// Stand-in for the Adjust SDK's ActivityHandler (com.adjust.sdk, not served by any registry): the
// handler behind Adjust's calls; here it only keeps the enabled state it is given.
package com.adjust.sdk;

public class ActivityHandler {
    public boolean enabled = true;

    /** Sets whether the handler is enabled. */
    public static void a(ActivityHandler handler, boolean enabled) {
        handler.enabled = enabled;
    }
}
