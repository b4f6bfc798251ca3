// Stand-in for net.pubnative.lite.sdk.mraid.MRAIDView (PubNative HyBid SDK): an MRAID ad's view. No ad
// content is ever shown here; g is its posted "open this URL" step, which keeps the URL asked for.
package net.pubnative.lite.sdk.mraid;

import android.content.Context;
import android.widget.FrameLayout;

public class MRAIDView extends FrameLayout {
    private String requestedUrl;

    public MRAIDView(Context context) {
        super(context);
    }

    public static void g(MRAIDView view, boolean fromUserAction, String url) {
        view.requestedUrl = url;
    }

    public String getRequestedUrl() {
        return requestedUrl;
    }
}
