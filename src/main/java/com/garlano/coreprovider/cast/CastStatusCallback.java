/*
 * Reacts to status changes of the remote Cast player. Each update reads the controller's current
 * RemoteMediaClient and dispatcher, logs the player state by name, then acts on that state. The
 * PlayerStateHandler it notifies is the callback of the CastMediaPlayer held in the dispatcher. A
 * finished idle reason calls onCompletion2 and an error reaches the playback controller's
 * listener. PLAYING, and PAUSED while the controller's flag is clear, call onPlayPauseChanged2.
 * The flag is the only state shared with CastController, and this callback only ever clears it,
 * never sets it.
 */
package com.garlano.coreprovider.cast;

import androidx.appcompat.app.Q;

import com.garlano.android.fragment.PlayerStateHandler;
import com.garlano.ituner.media.player.PlaybackController;
import com.garlano.ituner.media.player.cast.CastMediaPlayer;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Forwards status changes of the remote Cast player to the local playback handlers.
 */
public final class CastStatusCallback extends RemoteMediaClient.Callback {

    /**
     * Source of the remote client, the dispatcher and the shared flag; each is read afresh on
     * every status update rather than cached here.
     */
    public final CastController controller;

    public CastStatusCallback(CastController controller) {
        this.controller = controller;
    }

    @Override
    public final void onStatusUpdated() {
        RemoteMediaClient client = controller.currentRemoteMediaClient();
        // With no connected client there is nothing to read, so the update is dropped silently,
        // before any logging.
        if (client == null) return;
        com.google.firebase.platforminfo.c dispatcher = controller.dispatcher;
        // Every handler is reached through the dispatcher, so without one the update is dropped;
        // the PLAYING and PAUSED branches below rely on this check instead of repeating it.
        if (dispatcher == null) return;

        MediaStatus mediaStatus = client.getMediaStatus();
        if (mediaStatus == null) return;

        String playerStateString;
        // The name is used only for the debug log; a state code outside the six known constants is
        // logged as UNKNOWN.
        switch (mediaStatus.getPlayerState()) {
            case MediaStatus.PLAYER_STATE_BUFFERING:
                playerStateString = "PLAYER_STATE_BUFFERING";
                break;
            case MediaStatus.PLAYER_STATE_IDLE:
                playerStateString = "PLAYER_STATE_IDLE";
                break;
            case MediaStatus.PLAYER_STATE_LOADING:
                playerStateString = "PLAYER_STATE_LOADING";
                break;
            case MediaStatus.PLAYER_STATE_PAUSED:
                playerStateString = "PLAYER_STATE_PAUSED";
                break;
            case MediaStatus.PLAYER_STATE_PLAYING:
                playerStateString = "PLAYER_STATE_PLAYING";
                break;
            case MediaStatus.PLAYER_STATE_UNKNOWN:
                playerStateString = "PLAYER_STATE_UNKNOWN";
                break;
            default:
                playerStateString = "UNKNOWN";
        }

        timber.log.Timber.d("onStatusUpdated() => " + playerStateString);

        // Only IDLE and UNKNOWN clear the controller's flag (events suppressed). PAUSED updates are
        // ignored while it is set, but PLAYING updates are always forwarded.
        switch (mediaStatus.getPlayerState()) {
            // BUFFERING, LOADING and unrecognised codes match no case here: they are logged above
            // and otherwise ignored, leaving the flag as it was.
            case MediaStatus.PLAYER_STATE_IDLE:
                // Cleared before the idle reason is examined, so every idle reason, including
                // unrecognised ones, clears it. Example: a PAUSED update arriving while the flag
                // is set is ignored; a following IDLE clears the flag, and the next PAUSED is
                // forwarded.
                controller.flag = false;
                switch (mediaStatus.getIdleReason()) {
                    // A cancelled load only clears the flag; no handler is notified.
                    case MediaStatus.IDLE_REASON_CANCELED:
                        break;
                    case MediaStatus.IDLE_REASON_FINISHED: {
                        // Media completed
                        timber.log.Timber.d("idleReason() => IDLE_REASON_FINISHED");
                        // The dispatcher field is read again instead of reusing the one checked on
                        // entry; if it is null by now, completion is not reported.
                        com.google.firebase.platforminfo.c currentDispatcher = controller.dispatcher;
                        if (currentDispatcher != null) {
                            CastMediaPlayer p  = (CastMediaPlayer) currentDispatcher.c_3;
                            PlayerStateHandler h = (PlayerStateHandler) p.callback;
                            if (h != null) {
                                h.onCompletion2();
                            }
                        }
                        break;
                    }
                    // Errors go to the playback controller's listener (the presenter's), not to a
                    // dispatch handler callback. Nothing happens if the handler or the holder is
                    // missing.
                    case MediaStatus.IDLE_REASON_ERROR: {
                        timber.log.Timber.d("idleReason() => IDLE_REASON_ERROR");
                        com.google.firebase.platforminfo.c currentDispatcher = controller.dispatcher;
                        if (currentDispatcher != null) {
                            CastMediaPlayer p = (CastMediaPlayer) currentDispatcher.c_3;
                            PlayerStateHandler h = (PlayerStateHandler) p.callback;

                            if (h != null) {
                                PlaybackController playbackController = (PlaybackController) h.target;
                                Q holder = playbackController.getListener();
                                if (holder != null) {
                                    holder.s(0, 0, "REMOTE");
                                }
                            }
                        }
                        break;
                    }
                    default:
                        // An unrecognised idle reason is only logged; the flag was already cleared
                        // above.
                        timber.log.Timber.d(android.support.v4.media.g.f(mediaStatus.getIdleReason(), "idleReason() unknown => "));
                        break;
                }
                break;
            case MediaStatus.PLAYER_STATE_PLAYING: {
                // This uses the dispatcher checked on entry and runs even while the flag is
                // set.
                CastMediaPlayer p  = (CastMediaPlayer) dispatcher.c_3;
                PlayerStateHandler h = (PlayerStateHandler) p.callback;
                if (h != null) {
                    h.onPlayPauseChanged2();
                }
                break;
            }
            case MediaStatus.PLAYER_STATE_PAUSED:
                // While the flag is set, pauses are not reported as play/pause changes.
                if (!controller.flag) {
                    CastMediaPlayer p  = (CastMediaPlayer) dispatcher.c_3;
                    PlayerStateHandler h = (PlayerStateHandler) p.callback;
                    if (h != null) {
                        h.onPlayPauseChanged2();
                    }
                }
                break;
            case MediaStatus.PLAYER_STATE_UNKNOWN:
                controller.flag = false;
                break;
        }
    }
}
