// Stand-in for com.criteo.publisher.CriteoBannerAdWebView (Criteo Publisher SDK): the web view of a Criteo
// banner, with the parts the app's merged holder uses: its container, ad unit, logger, integration
// registry and event controller.
package com.criteo.publisher;

import android.content.Context;
import android.webkit.WebView;
import com.criteo.publisher.integration.IntegrationRegistry;
import com.criteo.publisher.logging.Logger;
import com.criteo.publisher.model.BannerAdUnit;
import java.util.Collections;

public class CriteoBannerAdWebView extends WebView {
    private static final IntegrationRegistry INTEGRATION_REGISTRY = new IntegrationRegistry();

    public final CriteoBannerView parentContainer;
    public final BannerAdUnit bannerAdUnit;
    public final Logger logger = new Logger(Collections.emptyList(), CriteoBannerAdWebView.class);
    public final IntegrationRegistry integrationRegistry = INTEGRATION_REGISTRY;
    public final CriteoBannerEventController eventController;

    public CriteoBannerAdWebView(Context context, CriteoBannerView parentContainer) {
        super(context);
        this.parentContainer = parentContainer;
        this.bannerAdUnit = parentContainer.getBannerAdUnit();
        this.eventController = new CriteoBannerEventController(this, Criteo.getInstance());
    }
}
