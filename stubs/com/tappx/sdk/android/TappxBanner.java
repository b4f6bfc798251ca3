// Stand-in for com.tappx.sdk.android.TappxBanner (Tappx SDK): a banner view that never fills. b is its
// posted load step: it reports NO_FILL to the banner's listener.
package com.tappx.sdk.android;

import android.content.Context;
import android.widget.FrameLayout;

public class TappxBanner extends FrameLayout {
    private Listener listener;

    public TappxBanner(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static void b(TappxBanner banner, AdRequest request) {
        if (banner != null && banner.listener != null) {
            banner.listener.onBannerLoadFailed(banner, TappxAdError.NO_FILL);
        }
    }

    public interface Listener {
        void onBannerLoadFailed(TappxBanner banner, TappxAdError error);
    }
}
