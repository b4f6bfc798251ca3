// Stand-in for the Adjust SDK's entry point Adjust (com.adjust.sdk, not served by any registry): it
// sends nothing; each tracked event is kept, in order, so the count and contents can be read back.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    private static final List<AdjustEvent> TRACKED = new ArrayList<>();

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
        synchronized (TRACKED) {
            TRACKED.add(event);
        }
    }

}
