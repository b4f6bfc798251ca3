/*
 * A WebViewClient whose every callback switches on the kind given at construction and casts target
 * to the host type that kind expects; any kind without its own branch gets the default
 * WebViewClient behaviour. Kind 2 marks the host's page as failed on load errors and keeps
 * navigation inside the web view. Kind 4 turns its custom scheme URLs into calls on the host and
 * sends other URLs to an outside app. Kind 3 watches requests for video playback and reports when
 * each was seen and its serving origin. Kind and target are final, so each instance keeps one
 * branch for its whole life.
 */
package com.garlano.ituner.preference;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cellrebel.sdk.ping.IPTools;
import com.cellrebel.sdk.youtube.player.listeners.OnVideoServingUrlInterceptedListener;
import com.cellrebel.sdk.youtube.player.q;
import com.tappx.a.O2;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * PreferenceWebViewClient's kinds 2 to 4 (the SDKs' pages), moved unchanged: {@code kind} selects
 * which host ({@code target}) it serves and how it reacts.
 */
public final class SdkWebViewClient extends WebViewClient {
    /**
     * Selects the branch in every callback: 2 com.cellrebel.sdk.workers.l, 3 q, 4 O2 (0 and 1 are
     * PreferenceWebViewClient's).
     */
    public final int kind;
    public final Object target;

    /**
     * The target must be of the type its kind casts to, or the first callback that reaches that
     * kind's branch throws ClassCastException.
     */
    public SdkWebViewClient(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onReceivedError(WebView webView, int webServiceErrorCode, String webServiceErrorString, String failingUrl) {
        switch (this.kind) {
            default:
                super.onReceivedError(webView, webServiceErrorCode, webServiceErrorString, failingUrl);
                return;
            // Through this older callback every error counts as a page failure, without the
            // main-frame check the newer callback applies.
            case 2:
                super.onReceivedError(webView, webServiceErrorCode, webServiceErrorString, failingUrl);
                ((com.cellrebel.sdk.workers.l) this.target).f.isPageFailsToLoad(true);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.kind) {
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            // Returning false lets the web view load the URL itself, so kind 2 never redirects a
            // navigation.
            case 2:
                webResourceRequest.getUrl().toString();
                return false;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (this.kind) {
            default:
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                return;
            case 2:
                webResourceRequest.getUrl().toString();
                Objects.toString(webResourceError.getDescription());
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only a main-frame failure marks the page as failed; errors of subresources such
                // as images go to super and nothing more.
                if (webResourceRequest.isForMainFrame()) {
                    ((com.cellrebel.sdk.workers.l) this.target).f.isPageFailsToLoad(true);
                    return;
                }
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.kind) {
            default:
                return super.shouldOverrideUrlLoading(webView, url);
            case 2:
                return false;
            case 4:
                // Starting at true means each recognised scheme URL and each outside launch is
                // reported as handled, so the web view does not load it.
                boolean consumeExecution = true;
                if ("tappx://consent?yes".equals(url)) {
                    O2.c((O2) this.target).g();
                } else if ("tappx://consent?no".equals(url)) {
                    O2.c((O2) this.target).f();
                } else if ("tappx://close".equals(url)) {
                    O2.b((O2) this.target);
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // Any other non-empty URL opens through an ACTION_VIEW intent; if no
                            // app can take it, the exception is printed and the URL still counts
                            // as handled.
                            O2.d((O2) this.target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty or null URL is the only case where the choice goes back to the
                        // default.
                        consumeExecution = super.shouldOverrideUrlLoading(webView, url);
                    }
                }
                return consumeExecution;
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        switch (this.kind) {
            default:
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
            case 2:
                webResourceRequest.getUrl().toString();
                webResourceResponse.getStatusCode();
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                return;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (this.kind) {
            default:
                return super.shouldInterceptRequest(view, request);
            case 3:
                // The time is read before the URL is examined, so the report carries the moment
                // the request arrived.
                long requestTime = System.currentTimeMillis();
                String url = request.getUrl().toString();
                // Requests are only watched: matched or not, each goes on to super, so no response
                // is replaced.
                if (url.contains("/videoplayback")) {
                    Pattern ipPattern = IPTools.a;
                    String servingUrl = null;
                    try {
                        Uri uri = Uri.parse(url);
                        servingUrl = uri.getScheme() + "://" + uri.getHost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OnVideoServingUrlInterceptedListener listener = ((q) this.target).d;
                    // With no listener set, a matched request is seen but not reported.
                    if (listener != null) {
                        listener.c(requestTime, servingUrl);
                    }
                }
                return super.shouldInterceptRequest(view, request);
        }
    }
}
