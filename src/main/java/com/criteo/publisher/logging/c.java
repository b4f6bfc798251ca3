package com.criteo.publisher.logging;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Shared helpers: a failed coroutine result for a throwable, and drawables by resource id.
 */
public class c {

    /** The failure value a continuation resumes with (what Result.failure holds). */
    public static Object e(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** The drawable for the id, tinted and vector-aware as AppCompat loads it; null if none. */
    public static Drawable k(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
