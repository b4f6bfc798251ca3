/*
 * Static bridges from the compat message, settings and error types to the platform WebView APIs.
 * Messages convert in both directions. b turns a compat message into a platform WebMessage: it
 * converts each wrapped port through the process-wide converter in w and caches the result on the
 * wrapper. d wraps each platform port in a new wrapper. The other methods each make a single
 * platform call, so the caching in b is the only state they touch.
 */
package androidx.webkit.internal;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public abstract class g {

    @NonNull
    public static WebMessage b(@NonNull androidx.webkit.d compat) {
        String msgData = compat.a();

        // Stays null when the compat message carries no ports, so the platform message is then
        // built without ports.
        WebMessagePort[] ports = null;

        com.criteo.publisher.adview.m[] compatPorts = compat.a;
        if (compatPorts != null) {
            // One output slot per compat port, filled in the same order, so port i of the result
            // came from compat port i.
            ports = new WebMessagePort[compatPorts.length];
            for (int i = 0; i < ports.length; i++) {
                com.criteo.publisher.adview.m bridgeInterface = compatPorts[i];

                // The platform port is converted once and cached on the compat port.
                WebMessagePort port = (WebMessagePort) bridgeInterface.c;
                if (port == null) {
                    // The converter is the one held in w, created once per process at class load
                    // from the provider factory.
                    WebkitToCompatConverterBoundaryInterface converter =
                            (WebkitToCompatConverterBoundaryInterface) w.a.c;

                    // The converter takes the boundary proxy's invocation handler, not the proxy
                    // itself, so the handler is pulled out first.
                    InvocationHandler handler = Proxy.getInvocationHandler(
                            (WebMessagePortBoundaryInterface) bridgeInterface.d_3);
                    port = (WebMessagePort) converter.convertWebMessagePort(handler);
                    bridgeInterface.c = port;
                }
                // On a second call with the same compat port, the cached platform port is reused
                // without calling the converter.
                ports[i] = port;
            }
        }

        return new WebMessage(msgData, ports);
    }

    @NonNull
    public static androidx.webkit.d d(@NonNull WebMessage message) {
        String msgData = message.getData();

        // Null when the platform message has no ports; an empty port array gives an empty wrapper
        // array instead.
        com.criteo.publisher.adview.m[] bridgeInterfaces = null;

        WebMessagePort[] ports = message.getPorts();
        if (ports != null) {
            bridgeInterfaces = new com.criteo.publisher.adview.m[ports.length];
            for (int i = 0; i < ports.length; i++) {
                // Each platform port gets a fresh wrapper, so two calls on the same message give
                // distinct wrappers whose cached platform port starts already set.
                bridgeInterfaces[i] = new com.criteo.publisher.adview.m(ports[i]);
            }
        }

        return new androidx.webkit.d(msgData, bridgeInterfaces);
    }

    @NonNull
    public static WebMessagePort[] c(@NonNull WebView webView) {
        // The platform returns the two entangled ports of a new channel.
        return webView.createWebMessageChannel();
    }

    public static void h(
            @NonNull WebMessagePort webMessagePort,
            @NonNull WebMessage message
    ) {
        webMessagePort.postMessage(message);
    }

    public static void a(@NonNull WebMessagePort webMessagePort) {
        webMessagePort.close();
    }

    public static void l(
            @NonNull WebMessagePort webMessagePort,
            @NonNull androidx.webkit.e callback
    ) {
        webMessagePort.setWebMessageCallback(new e(0));
    }

    public static void m(
            @NonNull WebMessagePort webMessagePort,
            @NonNull androidx.webkit.e callback,
            @Nullable Handler handler
    ) {
        webMessagePort.setWebMessageCallback(new e(1), handler);
    }

    public static void j(
            @NonNull WebView webView,
            @NonNull WebMessage message,
            @NonNull Uri targetOrigin
    ) {
        // The target origin is passed through unchanged to the platform.
        webView.postWebMessage(message, targetOrigin);
    }

    public static void i(
            @NonNull WebView webView,
            long requestId,
            @NonNull androidx.webkit.i callback
    ) {
        webView.postVisualStateCallback(requestId, new f());
    }

    // WebSettings Compat APIs ----------------------------------------------------------------------

    public static void k(@NonNull WebSettings webSettings, boolean enabled) {
        webSettings.setOffscreenPreRaster(enabled);
    }

    public static boolean g(@NonNull WebSettings webSettings) {
        return webSettings.getOffscreenPreRaster();
    }

    // WebResourceError Compat APIs -----------------------------------------------------------------

    public static int f(@NonNull WebResourceError webResourceError) {
        return webResourceError.getErrorCode();
    }

    @NonNull
    public static CharSequence e(@NonNull WebResourceError webResourceError) {
        return webResourceError.getDescription();
    }
}
