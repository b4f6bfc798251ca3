// Stand-in for Google Cast (com.google.android.gms:play-services-cast-framework), which Maven Central does not
// serve: one stand-in device, whose route the media-route button selects; the session started on it keeps
// what it is told to play. Only the members the app calls.
package com.google.android.gms.cast;

public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_LOADING = 5;

    public static final int IDLE_REASON_NONE = 0;
    public static final int IDLE_REASON_FINISHED = 1;
    public static final int IDLE_REASON_CANCELED = 2;
    public static final int IDLE_REASON_INTERRUPTED = 3;
    public static final int IDLE_REASON_ERROR = 4;

    private final int playerState;
    private final int idleReason;

    public MediaStatus(int playerState, int idleReason) {
        this.playerState = playerState;
        this.idleReason = idleReason;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }
}
