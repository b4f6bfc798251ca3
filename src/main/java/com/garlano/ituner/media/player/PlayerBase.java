/*
 * Abstract class holding only a log tag named after PlaybackController.
 */
package com.garlano.ituner.media.player;

public abstract class PlayerBase {

    public static final String TAG = PlaybackController.class.getSimpleName();

}
