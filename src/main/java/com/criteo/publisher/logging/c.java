package com.criteo.publisher.logging;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import androidx.appcompat.content.res.AppCompatResources;

import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;

/**
 * Shared helpers: a failed coroutine result for a throwable, drawables by resource id, and the
 * playable id of the session's metadata.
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

    /** The playable the metadata's media id names; null without metadata or a known id. */
    public static MediaIdMatcher h(MediaMetadataCompat metadata) {
        return MediaIdMatcher.from(
                metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
    }
}
