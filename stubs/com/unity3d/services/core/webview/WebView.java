// Stand-in for com.unity3d.services.core.webview.WebView (Unity Ads SDK): the web view its ad logic runs in.
// a is its posted step that runs a script in the view.
package com.unity3d.services.core.webview;

import android.content.Context;
import android.webkit.ValueCallback;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public static void a(WebView view, String script, ValueCallback<String> callback) {
        if (view != null && script != null) {
            view.evaluateJavascript(script, callback);
        }
    }
}
