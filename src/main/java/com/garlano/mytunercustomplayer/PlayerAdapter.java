package com.garlano.mytunercustomplayer;

/**
 * A player the playback controller can drive: the local ExoPlayer one or a remote one.
 */
public interface PlayerAdapter {

    String getTitle();

    void setSource(String streamUrl, String firstExtra, String secondExtra, String thirdExtra);

    void startPlayback(long position, boolean playWhenReady);

    void setEqualizerPreset(short preset);

    boolean isBuffering();

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void pause();

    void play();

    void release();

    void reset();

    void seekTo(long millis);

    void seekToDefaultPosition();

    void setVolume(float volume);
}
