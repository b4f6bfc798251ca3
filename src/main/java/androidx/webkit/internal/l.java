/*
 * Static forwarders to process-wide WebView calls and to the tracing controller. They cover the
 * data directory suffix, the WebView looper and class loader, the tracing controller singleton,
 * and querying and stopping tracing.
 */
package androidx.webkit.internal;

import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public abstract class l {

    public static void e(@NonNull String suffix) {
        // The suffix applies to the whole process, and the platform accepts it only before the
        // first WebView is created there.
        WebView.setDataDirectorySuffix(suffix);
    }

    @NonNull
    public static Looper c(@NonNull WebView webview) {
        // Returns the looper of the thread the given WebView was created on.
        return webview.getWebViewLooper();
    }

    @NonNull
    public static ClassLoader b() {
        return WebView.getWebViewClassLoader();
    }

    @NonNull
    public static TracingController a() {
        return TracingController.getInstance();
    }

    public static void f(@NonNull TracingController controller, @NonNull androidx.webkit.c config) {
        k.p();
        // Never completes normally: always throws a NullPointerException.
        throw null;
    }

    public static boolean d(@NonNull TracingController controller) {
        return controller.isTracing();
    }

    public static boolean g(@NonNull TracingController controller, @Nullable OutputStream outputStream, @NonNull Executor executor) {
        // Trace data goes to the stream through the given executor; the boolean is passed back
        // from the controller unchanged.
        return controller.stop(outputStream, executor);
    }

}
