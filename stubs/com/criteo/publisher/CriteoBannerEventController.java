// Stand-in for com.criteo.publisher.CriteoBannerEventController (Criteo Publisher SDK): drives one banner:
// tells its listener the outcome of a load (1 received, 2 failed with no fill) and shows a creative.
package com.criteo.publisher;

public class CriteoBannerEventController {
    public static final int EVENT_RECEIVED = 1;
    public static final int EVENT_FAILED = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Criteo criteo;
    private final CriteoBannerAdWebView adWebView;

    public CriteoBannerEventController(CriteoBannerAdWebView adWebView, Criteo criteo) {
        this.adWebView = adWebView;
        this.criteo = criteo;
    }

    public void notifyFor(int event) {
        CriteoBannerView view = adWebView.parentContainer;
        CriteoBannerAdListener listener = view.getCriteoBannerAdListener();
        if (listener == null) {
            return;
        }
        if (event == EVENT_RECEIVED) {
            listener.onAdReceived(view);
        } else if (event == EVENT_FAILED) {
            listener.onAdFailedToReceive(ERROR_CODE_NO_FILL);
        }
    }

    public void displayAd(String displayUrl) {
        adWebView.loadUrl(displayUrl);
    }
}
