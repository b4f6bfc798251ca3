package com.facebook.internal.security;

import android.app.Activity;
import android.util.DisplayMetrics;
import com.google.android.gms.ads.AdSize;

/**
 * Shared helpers under an R8 short name, written from their callers: {@link #c} the size of a
 * banner across the whole width of the activity's screen.
 */
public final class a_2 {
    private a_2() {
    }

    /** A banner as wide as the screen (in dp) and the standard banner height of 50 dp. */
    public static AdSize c(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new AdSize((int) (metrics.widthPixels / metrics.density), 50);
    }
}
