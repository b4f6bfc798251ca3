// Stand-in for net.pubnative.lite.sdk.analytics.ReportingController (PubNative HyBid SDK): hands the SDK's
// reporting events to its listeners. b is its posted delivery of one event.
package net.pubnative.lite.sdk.analytics;

import java.util.ArrayList;
import java.util.List;

public class ReportingController {
    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void b(ReportingController controller, ReportingEvent event) {
        if (controller == null) {
            return;
        }
        for (Listener listener : controller.listeners) {
            listener.onEvent(event);
        }
    }

    public interface Listener {
        void onEvent(ReportingEvent event);
    }
}
