/*
 * Builds the mini player's view tree by inflating the layout into this FrameLayout and looking up
 * every named child by id. If any lookup returns null, construction fails with the missing
 * resource's name. The found views are bundled into a MiniPlayerBinding, and several of them are
 * also kept as direct fields. MiniPlayerClickListener reads the Lottie animations through binding,
 * and it calls playTransition when starting playback, which acts on the error group inside the
 * root layout.
 */
package com.tordato.countryradios.common.miniplayer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline

import com.airbnb.lottie.LottieAnimationView
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.countryradios.databinding.MiniPlayerBinding
import com.tordato.radios.no.R
import com.facebook.appevents.ml.f
import com.google.android.material.imageview.ShapeableImageView

/**
 * Takes only a Context and passes null attributes and zero styles to FrameLayout, so no XML
 * attributes reach it.
 */
class MiniPlayerView(context: Context) : FrameLayout(context, null, 0, 0) {

    /**
     * These fields are direct references to views that are also held by binding, and all of them
     * are set at the end of init once every lookup has succeeded.
     */
    val root: ViewGroup
    val binding: MiniPlayerBinding
    val hasPlayableGroup: Group
    val ibIconFav: ImageButton
    val ibIconPlay: ImageButton
    val ibIconMore: ImageButton
    val ibIconPro: ImageButton
    val tvTitle: TextView
    val tvSubtitle: TextView
    val playableIcon: ImageView

    init {
        // The layout is inflated with attachToRoot false, so its layout params come from this
        // parent, and it is then attached explicitly with addView.
        val view = LayoutInflater.from(context).inflate(R.layout.cr_fragment_miniplayer_v2, this, false)
        addView(view)

        // Every child below is required; the first one missing from the layout aborts construction
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup is cast to a nullable type so the elvis operator catches a null result, and
        // because missingView returns Nothing every local ends up non-null; a view of a different
        // class throws ClassCastException instead.
        val playIsSuccess = ViewFinder.findChildViewById(R.id.anim_is_playing_success, view) as LottieAnimationView?
            ?: missingView(R.id.anim_is_playing_success)
        val playStartedOnce = ViewFinder.findChildViewById(R.id.anim_play_started_once, view) as LottieAnimationView?
            ?: missingView(R.id.anim_play_started_once)
        val playableIconContainer = ViewFinder.findChildViewById(R.id.fl_playable_icon_container, view) as CardView?
            ?: missingView(R.id.fl_playable_icon_container)
        val playerErrorGroup = ViewFinder.findChildViewById(R.id.group_player_error, view) as Group?
            ?: missingView(R.id.group_player_error)
        val hasPlayableGroup = ViewFinder.findChildViewById(R.id.has_playable_group, view) as Group?
            ?: missingView(R.id.has_playable_group)
        val ibIconFav = ViewFinder.findChildViewById(R.id.ib_icon_fav, view) as ImageButton?
            ?: missingView(R.id.ib_icon_fav)
        val ibIconMore = ViewFinder.findChildViewById(R.id.ib_icon_more, view) as ImageButton?
            ?: missingView(R.id.ib_icon_more)
        val ibIconPlay = ViewFinder.findChildViewById(R.id.ib_icon_play, view) as ImageButton?
            ?: missingView(R.id.ib_icon_play)
        val ibIconPro = ViewFinder.findChildViewById(R.id.ib_icon_pro, view) as ImageButton?
            ?: missingView(R.id.ib_icon_pro)
        val playableIcon = ViewFinder.findChildViewById(R.id.iv_playable_icon, view) as ShapeableImageView?
            ?: missingView(R.id.iv_playable_icon)
        // The guidelines, backgrounds, error texts, text container and playable icon container are
        // looked up only to check that they exist; they are not stored or passed on.
        val parentBottom = ViewFinder.findChildViewById(R.id.parent_bottom, view) as Guideline?
            ?: missingView(R.id.parent_bottom)
        val parentEnd = ViewFinder.findChildViewById(R.id.parent_end, view) as Guideline?
            ?: missingView(R.id.parent_end)
        val parentMidYY = ViewFinder.findChildViewById(R.id.parent_mid_yy, view) as Guideline?
            ?: missingView(R.id.parent_mid_yy)
        val parentStart = ViewFinder.findChildViewById(R.id.parent_start, view) as Guideline?
            ?: missingView(R.id.parent_start)
        val parentTop = ViewFinder.findChildViewById(R.id.parent_top, view) as Guideline?
            ?: missingView(R.id.parent_top)
        val playerErrorBackground = ViewFinder.findChildViewById(R.id.player_error_background, view) as ImageView?
            ?: missingView(R.id.player_error_background)
        val playerErrorDescription = ViewFinder.findChildViewById(R.id.player_error_description, view) as TextView?
            ?: missingView(R.id.player_error_description)
        val playerErrorIcon = ViewFinder.findChildViewById(R.id.player_error_icon, view) as ImageView?
            ?: missingView(R.id.player_error_icon)
        val playerErrorTextBackground = ViewFinder.findChildViewById(R.id.player_error_text_background, view) as ImageView?
            ?: missingView(R.id.player_error_text_background)
        val textContainer = ViewFinder.findChildViewById(R.id.text_container, view) as LinearLayout?
            ?: missingView(R.id.text_container)
        val textContainerBackground = ViewFinder.findChildViewById(R.id.text_container_background, view) as ImageView?
            ?: missingView(R.id.text_container_background)
        val tvSubtitle = ViewFinder.findChildViewById(R.id.tv_subtitle, view) as TextView?
            ?: missingView(R.id.tv_subtitle)
        val tvTitle = ViewFinder.findChildViewById(R.id.tv_title, view) as TextView?
            ?: missingView(R.id.tv_title)
        // The inflated root must be a ConstraintLayout, because it becomes both the binding's root
        // and the root field.
        val root = view as ConstraintLayout
        // Argument order must match MiniPlayerBinding's constructor: several arguments share a
        // type, so a swap would still compile.
        this.binding = MiniPlayerBinding(
            root,
            playIsSuccess,
            playStartedOnce,
            playerErrorGroup,
            hasPlayableGroup,
            ibIconFav,
            ibIconMore,
            ibIconPlay,
            ibIconPro,
            playableIcon,
            tvSubtitle,
            tvTitle
        )
        // The locals shadow the properties, so this. is needed here, and Kotlin requires every val
        // to be assigned before init ends.
        this.tvTitle = tvTitle
        this.tvSubtitle = tvSubtitle
        this.playableIcon = playableIcon
        this.root = root
        this.hasPlayableGroup = hasPlayableGroup
        this.ibIconFav = ibIconFav
        this.ibIconPlay = ibIconPlay
        this.ibIconMore = ibIconMore
        this.ibIconPro = ibIconPro
    }

    /**
     * Called from MiniPlayerClickListener when playback is being started.
     */
    fun playTransition() {
        val b = binding ?: return
        (b.groupPlayerError as Group).clearAnimation()
        f.p(b.groupPlayerError as Group, b.rootView as ConstraintLayout, 0L)
    }
}
