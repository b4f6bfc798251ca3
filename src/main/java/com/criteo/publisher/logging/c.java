package com.criteo.publisher.logging;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;

import com.garlano.ituner.media.service2.session.SessionMetadata;
import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher;
import com.garlano.ituner.media.service2.session.mapping.MediaServicePlayable;
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable;
import com.garlano.mytuner.dataprovider.db.objects.FavoriteItem;
import com.garlano.mytuner.dataprovider.db.objects.LocationData;

/**
 * Shared helpers: a failed coroutine result for a throwable, and the playable id of the session's
 * metadata.
 */
public class c {

    /** The failure value a continuation resumes with (what Result.failure holds). */
    public static Object e(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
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

    /**
     * What the mini player shows of a playable without session metadata: its id, title, subtitle
     * (near [location] where that matters) and artwork; null for an id the session can't play.
     */
    public static MediaServiceDisplayPlayable toDisplayPlayable(FavoriteItem playable, LocationData location) {
        MediaIdMatcher mediaId = MediaIdMatcher.from(playable.getMediaID());
        if (mediaId == null) {
            return null;
        }
        return new MediaServiceDisplayPlayable(mediaId, orEmpty(playable.getTitle()),
                orEmpty(playable.getSubTitle(location)), orEmpty(playable.getImageURL()));
    }
}
