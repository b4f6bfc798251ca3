/*
 * Binds the player screen's thirteen child views, under a ConstraintLayout root, to typed fields.
 * inflate builds the tree from cr_activity_player, whose name differs from the class name,
 * optionally adds it to the parent, and then calls bind. bind resolves the ids in a fixed order
 * and throws for the first absent one, so a binding exists only when every listed view is present.
 */
package com.tordato.countryradios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * The player screen: close, artwork, title and subtitle, the podcast seek bar, share, play/pause,
 * buy song and settings buttons, the volume bar, the ad container, the favorite star (nextButton)
 * and the player-error group.
 */
public final class PlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Several field names differ from their ids: closeButton is ib_close, artwork is iv_artwork,
     * titleText is tv_title, subtitleText is tv_subtitle and nextButton is next_button. Go by the
     * id when matching a field to the layout.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView artwork;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Two SeekBars exist: seekBar is bound to seek_bar and progressSeekBar to progress_seek_bar.
     * Because they share a type, the compiler cannot catch a mix-up between them.
     */
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final ImageButton playPauseButton;
    @NonNull
    public final ImageButton buySongButton;
    @NonNull
    public final ImageButton settingsButton;
    @NonNull
    public final SeekBar progressSeekBar;
    /**
     * A FrameLayout container that the binding exposes empty of any content of its own; whatever
     * goes in it is added by callers.
     */
    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final ImageButton nextButton;
    /**
     * A ConstraintLayout Group, so its visibility is applied to every view it references together.
     */
    @NonNull
    public final Group groupPlayerError;

    public PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton, @NonNull ImageView artwork, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull SeekBar seekBar, @NonNull ImageButton shareButton, @NonNull ImageButton playPauseButton, @NonNull ImageButton buySongButton, @NonNull ImageButton settingsButton, @NonNull SeekBar progressSeekBar, @NonNull FrameLayout adContainer, @NonNull ImageButton nextButton, @NonNull Group groupPlayerError) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.artwork = artwork;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.seekBar = seekBar;
        this.shareButton = shareButton;
        this.playPauseButton = playPauseButton;
        this.buySongButton = buySongButton;
        this.settingsButton = settingsButton;
        this.progressSeekBar = progressSeekBar;
        this.adContainer = adContainer;
        this.nextButton = nextButton;
        this.groupPlayerError = groupPlayerError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so that the returned view is the layout root, not the
     * parent. attachToParent true then adds it with addView and needs a non-null parent.
     */
    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.cr_activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static PlayerBinding bind(@NonNull View rootView) {
        // Set before each of the thirteen lookups. For example, if ib_settings is absent, the
        // eight lookups before it succeed, the four after never run, and the exception names
        // ib_settings.
        int id;
        missingId: {
            id = R.id.ib_close;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.iv_artwork;
            ImageView artwork = ViewBindings.findChildViewById(rootView, id);
            if (artwork == null) {
                break missingId;
            }
            // MiniPlayerBinding binds the same id names, tv_title and tv_subtitle; each bind
            // searches only under the root it is given, so the two layouts do not interfere.
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.ib_share;
            ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = R.id.ib_play_pause;
            ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }
            id = R.id.ib_buy_song;
            ImageButton buySongButton = ViewBindings.findChildViewById(rootView, id);
            if (buySongButton == null) {
                break missingId;
            }
            id = R.id.ib_settings;
            ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            id = R.id.progress_seek_bar;
            SeekBar progressSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (progressSeekBar == null) {
                break missingId;
            }
            id = R.id.ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.next_button;
            ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.group_player_error;
            Group groupPlayerError = ViewBindings.findChildViewById(rootView, id);
            if (groupPlayerError == null) {
                break missingId;
            }
            // Requires a ConstraintLayout root. Six ImageButtons, two SeekBars and two TextViews
            // share types, so passing them out of the constructor's order would compile but wire
            // fields to the wrong views.
            return new PlayerBinding((ConstraintLayout) rootView, closeButton, artwork, titleText, subtitleText, seekBar, shareButton, playPauseButton, buySongButton, settingsButton, progressSeekBar, adContainer, nextButton, groupPlayerError);
        }
        // Reached only through a break; the message carries the resource name of the first id that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
