package com.garlano.ituner.preference;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * PreferenceWebViewClient's kind 0 (the settings' web page dialog, WebViewPreferenceFragment),
 * moved here unchanged so that the dialog builds without the SDK classes of the other kinds. Every
 * other callback of kind 0 is WebViewClient's own.
 */
public final class WebViewPreferenceClient extends WebViewClient {
    public final int kind;
    public final Object target;

    public WebViewPreferenceClient(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (this.kind) {
            case 0:
                super.onPageFinished(view, url);
                // Null until WebViewPreferenceFragment binds its view, or when the layout has no
                // progress_bar.
                View progressBar = ((WebViewPreferenceFragment) this.target).progressBar;
                if (progressBar != null) {
                    // 8 is View.GONE.
                    progressBar.setVisibility(8);
                    return;
                }
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }
}
