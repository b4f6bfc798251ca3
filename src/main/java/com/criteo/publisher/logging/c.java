package com.criteo.publisher.logging;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import androidx.appcompat.content.res.AppCompatResources;

import com.garlano.ituner.media.service2.session.SessionMetadata;
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;
import com.garlano.ituner.media.service2.session.mapping.MediaServicePlayable;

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

    /**
     * The playable the session's metadata describes, as MediaService2 writes it (title, subtitle,
     * art, duration and, while a track plays, artist, song, track art and raw text under its own
     * keys); null without metadata or a known media id.
     */
    public static MediaServicePlayable i(MediaMetadataCompat metadata) {
        MediaIdMatcher mediaId = h(metadata);
        if (mediaId == null) {
            return null;
        }
        String artist = metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST);
        SessionMetadata sessionMetadata = artist == null ? null : new SessionMetadata(
                artist,
                orEmpty(metadata.getString("com.garlano.ituner.metadata.SONG")),
                metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI),
                metadata.getString("com.garlano.ituner.metadata.RAW"));
        return new MediaServicePlayable(
                mediaId,
                orEmpty(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE)),
                orEmpty(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)),
                orEmpty(metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI)),
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) > 0,
                metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION),
                sessionMetadata);
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
