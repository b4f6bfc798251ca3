/*
 * Static helpers that each make one newer-platform call: marking a job important while in the
 * foreground, setting a job's required network request, constructing a tracing config builder, and
 * setting an animated drawable's repeat count to zero.
 */
package androidx.webkit.internal;

import android.app.job.JobInfo;
import android.graphics.drawable.AnimatedImageDrawable;
import android.net.NetworkRequest;
import android.webkit.TracingConfig;

public abstract class k {

    public static void q(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void r(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void p() {
        new TracingConfig.Builder();
    }

    public static void C(AnimatedImageDrawable drawable) {
        drawable.setRepeatCount(0);
    }
}
