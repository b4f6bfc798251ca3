/*
 * Contract for the WebView provider factory. It creates a per-WebView provider and exposes the
 * statics, the webkit-to-compat converter, and the feature string array that a_2 reads.
 */
package androidx.webkit.internal;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface y {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    StaticsBoundaryInterface getStatics();

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    String[] m();
}
