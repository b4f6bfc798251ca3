/*
 * Holds the views of a player controls screen under a FrameLayout root: five image buttons, a
 * media route button, two square images, two seek bars, two linear layouts, an inner frame layout
 * and five text views. Two fields hold nested bindings instead of views, so their views are
 * reached through those objects. No inflate or bind exists; callers must supply every reference to
 * the constructor.
 */
package com.tordato.countryradios.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;

import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding;
import com.garlano.ituner.ui.view.SquareImageView;

public final class PlayerControlsBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    /**
     * A nested binding; its own root and children are reached through it rather than through this
     * class.
     */
    public final PreferenceSleepTimerBinding sleepTimerBinding;
    public final ImageButton firstImageButton;
    public final MediaRouteButton mediaRouteButton;
    public final ImageView imageView;
    public final ImageButton secondImageButton;
    public final ImageButton thirdImageButton;
    public final ImageButton fourthImageButton;
    public final ImageButton fifthImageButton;
    /**
     * Both square images use SquareImageView, told apart only by field position.
     */
    public final SquareImageView firstSquareImage;
    public final SquareImageView secondSquareImage;
    /**
     * Nested binding whose root and inner view depend on which OverlayBinding constructor made it.
     */
    public final OverlayBinding overlay;
    public final SeekBar firstSeekBar;
    public final SeekBar secondSeekBar;
    public final LinearLayout firstLinearLayout;
    public final LinearLayout secondLinearLayout;
    /**
     * A second FrameLayout distinct from rootLayout; getRoot never returns this one.
     */
    public final FrameLayout frameLayout;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
    public final TextView fourthTextView;
    public final TextView fifthTextView;

    /**
     * Twenty-two positional arguments with many sharing a type, five ImageButtons and five
     * TextViews among them, so swapping two arguments compiles silently; parameters map one to one
     * onto the same-named fields.
     */
    public PlayerControlsBinding(FrameLayout rootLayout, PreferenceSleepTimerBinding sleepTimerBinding, ImageButton firstImageButton, MediaRouteButton mediaRouteButton, ImageView imageView, ImageButton secondImageButton, ImageButton thirdImageButton, ImageButton fourthImageButton, ImageButton fifthImageButton, SquareImageView firstSquareImage, SquareImageView secondSquareImage, OverlayBinding overlay, SeekBar firstSeekBar, SeekBar secondSeekBar, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, FrameLayout frameLayout, TextView firstTextView, TextView secondTextView, TextView thirdTextView, TextView fourthTextView, TextView fifthTextView) {
        this.rootLayout = rootLayout;
        this.sleepTimerBinding = sleepTimerBinding;
        this.firstImageButton = firstImageButton;
        this.mediaRouteButton = mediaRouteButton;
        this.imageView = imageView;
        this.secondImageButton = secondImageButton;
        this.thirdImageButton = thirdImageButton;
        this.fourthImageButton = fourthImageButton;
        this.fifthImageButton = fifthImageButton;
        this.firstSquareImage = firstSquareImage;
        this.secondSquareImage = secondSquareImage;
        this.overlay = overlay;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.frameLayout = frameLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
