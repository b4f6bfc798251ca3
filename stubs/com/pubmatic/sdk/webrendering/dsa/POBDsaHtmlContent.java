// Stand-in for com.pubmatic.sdk.webrendering.dsa.POBDsaHtmlContent (PubMatic OpenWrap SDK): the HTML page of
// an ad's DSA transparency info. b and c are its posted steps as the app's holder calls them: each hands
// the listener the page it has (none until one was set).
package com.pubmatic.sdk.webrendering.dsa;

import android.content.Context;

public class POBDsaHtmlContent {
    private String html;

    public void setHtml(String html) {
        this.html = html;
    }

    public static void b(Context context, POBDsaHtmlContent content, OnContentListener listener) {
        if (listener != null) {
            listener.onContentReceived(content == null ? null : content.html);
        }
    }

    public static void c(String path, POBDsaHtmlContent content, OnContentListener listener) {
        if (listener != null) {
            listener.onContentReceived(content == null ? null : content.html);
        }
    }

    public interface OnContentListener {
        void onContentReceived(String html);
    }
}
