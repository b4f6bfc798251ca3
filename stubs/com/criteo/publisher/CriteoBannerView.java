// Stand-in for com.criteo.publisher.CriteoBannerView (Criteo Publisher SDK): a banner's container, holding
// its ad unit and the web view the creative shows in.
package com.criteo.publisher;

import android.content.Context;
import android.widget.FrameLayout;
import com.criteo.publisher.model.BannerAdUnit;

public class CriteoBannerView extends FrameLayout {
    private final BannerAdUnit bannerAdUnit;
    private final CriteoBannerAdWebView adWebView;
    private CriteoBannerAdListener criteoBannerAdListener;

    public CriteoBannerView(Context context, BannerAdUnit bannerAdUnit) {
        super(context);
        this.bannerAdUnit = bannerAdUnit;
        this.adWebView = new CriteoBannerAdWebView(context, this);
        addView(adWebView);
    }

    public BannerAdUnit getBannerAdUnit() {
        return bannerAdUnit;
    }

    public CriteoBannerAdWebView getAdWebView() {
        return adWebView;
    }

    public CriteoBannerAdListener getCriteoBannerAdListener() {
        return criteoBannerAdListener;
    }

    public void setCriteoBannerAdListener(CriteoBannerAdListener listener) {
        this.criteoBannerAdListener = listener;
    }
}
