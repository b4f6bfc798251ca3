/*
 * Binds the mini player's eleven child views, plus its ConstraintLayout root, to typed fields.
 * These are two Lottie animation views, two ConstraintLayout Groups, four ImageButtons, an artwork
 * image and two texts. Only bind is offered, so the view is inflated elsewhere and its root passed
 * in. bind resolves every id in a fixed order and throws for the first one absent, so a binding
 * exists only when all eleven are present. Unlike the other bindings, rootView is a public field.
 */
package com.tordato.countryradios.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordato.radios.no.R;

/**
 * Views of the mini player (cr_fragment_miniplayer_v2) that MiniPlayerView keeps.
 */
public final class MiniPlayerBinding implements ViewBinding {
    /**
     * Public here, so callers can read the root directly as well as through getRoot(); both give
     * the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Lottie animation views are found like any other child; nothing in the binding starts or
     * stops their animations.
     */
    @NonNull
    public final LottieAnimationView animIsPlayingSuccess;
    @NonNull
    public final LottieAnimationView animPlayStartedOnce;
    /**
     * A ConstraintLayout Group is a helper whose visibility is applied to every view it
     * references. groupPlayerError and hasPlayableGroup therefore each switch a whole set of views
     * at once.
     */
    @NonNull
    public final Group groupPlayerError;
    @NonNull
    public final Group hasPlayableGroup;
    @NonNull
    public final ImageButton ibIconFav;
    @NonNull
    public final ImageButton ibIconMore;
    @NonNull
    public final ImageButton ibIconPlay;
    @NonNull
    public final ImageButton ibIconPro;
    @NonNull
    public final ShapeableImageView ivPlayableIcon;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;

    public MiniPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animIsPlayingSuccess, @NonNull LottieAnimationView animPlayStartedOnce, @NonNull Group groupPlayerError, @NonNull Group hasPlayableGroup, @NonNull ImageButton ibIconFav, @NonNull ImageButton ibIconMore, @NonNull ImageButton ibIconPlay, @NonNull ImageButton ibIconPro, @NonNull ShapeableImageView ivPlayableIcon, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.animIsPlayingSuccess = animIsPlayingSuccess;
        this.animPlayStartedOnce = animPlayStartedOnce;
        this.groupPlayerError = groupPlayerError;
        this.hasPlayableGroup = hasPlayableGroup;
        this.ibIconFav = ibIconFav;
        this.ibIconMore = ibIconMore;
        this.ibIconPlay = ibIconPlay;
        this.ibIconPro = ibIconPro;
        this.ivPlayableIcon = ivPlayableIcon;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up every view by id; the first one missing fails with its resource name.
     */
    @NonNull
    public static MiniPlayerBinding bind(@NonNull View rootView) {
        // Set before each of the eleven lookups. For example, if ib_icon_pro is absent, the seven
        // lookups before it succeed, the three after it never run, and the exception names
        // ib_icon_pro.
        int id;
        missingId: {
            id = R.id.anim_is_playing_success;
            LottieAnimationView animIsPlayingSuccess = ViewBindings.findChildViewById(rootView, id);
            if (animIsPlayingSuccess == null) {
                break missingId;
            }
            id = R.id.anim_play_started_once;
            LottieAnimationView animPlayStartedOnce = ViewBindings.findChildViewById(rootView, id);
            if (animPlayStartedOnce == null) {
                break missingId;
            }
            // A Group is itself a View with an id in the layout, so it is found and checked for
            // null exactly like the visible children.
            id = R.id.group_player_error;
            Group groupPlayerError = ViewBindings.findChildViewById(rootView, id);
            if (groupPlayerError == null) {
                break missingId;
            }
            id = R.id.has_playable_group;
            Group hasPlayableGroup = ViewBindings.findChildViewById(rootView, id);
            if (hasPlayableGroup == null) {
                break missingId;
            }
            id = R.id.ib_icon_fav;
            ImageButton ibIconFav = ViewBindings.findChildViewById(rootView, id);
            if (ibIconFav == null) {
                break missingId;
            }
            id = R.id.ib_icon_more;
            ImageButton ibIconMore = ViewBindings.findChildViewById(rootView, id);
            if (ibIconMore == null) {
                break missingId;
            }
            id = R.id.ib_icon_play;
            ImageButton ibIconPlay = ViewBindings.findChildViewById(rootView, id);
            if (ibIconPlay == null) {
                break missingId;
            }
            id = R.id.ib_icon_pro;
            ImageButton ibIconPro = ViewBindings.findChildViewById(rootView, id);
            if (ibIconPro == null) {
                break missingId;
            }
            id = R.id.iv_playable_icon;
            ShapeableImageView ivPlayableIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayableIcon == null) {
                break missingId;
            }
            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            // Requires a ConstraintLayout root. The four ImageButtons, two Lottie views, two
            // Groups and two TextViews each share a type. Passing them out of the constructor's
            // order would still compile but bind fields to the wrong views.
            return new MiniPlayerBinding((ConstraintLayout) rootView, animIsPlayingSuccess, animPlayStartedOnce, groupPlayerError, hasPlayableGroup, ibIconFav, ibIconMore, ibIconPlay, ibIconPro, ivPlayableIcon, tvSubtitle, tvTitle);
        }
        // Only a break reaches here; the message carries the resource name of the first absent id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
