/*
 * Builds and shows a Balloon tooltip above an anchor view, with a message, an icon, a dimmed
 * rectangular overlay and a shake highlight. show only forwards to showBalloon, passing the
 * activity as both context and lifecycle owner. showBalloon fills a Balloon.Builder and builds it.
 * It then attaches three input paths before calling showAlignTop: an overlay click listener, a
 * balloon click listener, and a touch interceptor on the overlay window that feeds a
 * GestureDetector for taps on the anchor. The builder's own dismiss-on-click and dismiss-on-reshow
 * rules are all switched off.
 */
package com.tordato.countryradios.screens.common.tooltips

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.GestureDetector
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.tordato.radios.no.R
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRect
import kotlin.math.roundToInt

/**
 * Holds no state; each call builds a new Balloon, so tooltips share nothing through this object.
 */
object TooltipDisplay {
    /**
     * The same activity serves as Context and LifecycleOwner, so the balloon is bound to that
     * activity's lifecycle.
     */
    fun show(
        activity: AppCompatActivity,
        message: String,
        iconRes: Int,
        target: View,
        colorHighlight: String?,
        onOverlayClickListener: (View) -> Unit
    ) {
        showBalloon(
            context = activity,
            tooltipText = message,
            iconRes = iconRes,
            lifecycleOwner = activity,
            anchorView = target,
            colorHighlight = colorHighlight,
            onOverlayClickListener = onOverlayClickListener
        )
    }

    fun showBalloon(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        tooltipText: String,
        iconRes: Int,
        anchorView: View,
        colorHighlight: String?,
        onOverlayClickListener: (View) -> Unit
    ) {
        val builder = Balloon.Builder(context)
        builder.lifecycleOwner = lifecycleOwner
        // Int.MIN_VALUE is scaled as if it were a dp size. With a display density of 1 or more,
        // the product lies below the Int range and roundToInt clamps it back. For example, density
        // 2 gives -4294967296, which becomes -2147483648.
        val sizeValue = Int.MIN_VALUE.toFloat()
        builder.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeValue, Resources.getSystem().displayMetrics).roundToInt()
        builder.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeValue, Resources.getSystem().displayMetrics).roundToInt()
        // Every dp size here uses the system display metrics, not those of context. At density 2,
        // this 10 dp becomes 20 px on each side.
        val padding = 10f
        builder.paddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().displayMetrics).roundToInt()
        builder.paddingTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().displayMetrics).roundToInt()
        builder.paddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().displayMetrics).roundToInt()
        builder.paddingBottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().displayMetrics).roundToInt()
        builder.text = tooltipText
        builder.textColor = ContextCompat.getColor(context, R.color.v_best_color_dark)
        builder.backgroundColor = ContextCompat.getColor(context, R.color.v_best_color_light)
        // A null result leaves builder.iconDrawable null.
        builder.iconDrawable = androidx.appcompat.content.res.AppCompatResources
            .getDrawable(context, iconRes)?.mutate()
        // At density 2, 35 dp becomes 70 px for both icon width and height.
        val iconSize = 35f
        builder.iconWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt()
        builder.iconHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt()
        builder.arrowPositionRules = ArrowPositionRules.ALIGN_ANCHOR
        builder.balloonHighlightAnimation = BalloonHighlightAnimation.SHAKE
        builder.balloonHighlightAnimationStartDelay = 0L
        builder.isVisibleOverlay = true
        builder.overlayColor = ContextCompat.getColor(context, R.color.very_black_overlay)
        builder.overlayShape = BalloonOverlayRect
        builder.overlayPaddingColor = ContextCompat.getColor(context, R.color.v_advanced_color_highlight)
        // Unlike the other sizes, the overlay padding stays a Float and is not rounded.
        builder.overlayPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics)
        // Null, empty or whitespace-only values leave builder.preferenceName and builder.showTimes
        // at their builder defaults.
        if (!colorHighlight.isNullOrBlank()) {
            // Balloon counts shows under this preference name, so with showTimes 1 the tooltip
            // appears only once for a given non-blank colorHighlight.
            builder.preferenceName = colorHighlight
            builder.showTimes = 1
        }
        // With these flags, overlay clicks, balloon clicks and a repeated show do not dismiss the
        // balloon through the builder, and the popup takes no focus.
        builder.dismissWhenOverlayClicked = false
        builder.dismissWhenShowAgain = false
        builder.isFocusable = false
        builder.dismissWhenClicked = false
        val balloon = builder.build()

        // The overlay listener gets no reference to onOverlayClickListener. Despite its name, that
        // callback is reached only through BalloonClickAction, from balloon clicks and anchor
        // taps.
        val overlayClickListener = BalloonAction(balloon, 0)
        balloon.setOnBalloonOverlayClickListener { overlayClickListener() }
        // Balloon clicks and anchor taps pass the same callback and balloon; only the last
        // argument differs, 0 here and 1 for the tap action.
        balloon.setOnBalloonClickListener(BalloonClickAction(onOverlayClickListener, balloon, 0))

        // Taps that reach the anchor through the tooltip are detected separately
        val tapAction = BalloonClickAction(onOverlayClickListener, balloon, 1)
        val gestureDetector = GestureDetector(anchorView.context!!, SingleTapListener(tapAction, anchorView))
        // One Rect is allocated per balloon and handed to the interceptor. The interceptor sees
        // each touch sent to the overlay window before the overlay handles it.
        val rect = Rect()
        balloon.overlayWindow.setTouchInterceptor(AnchorTouchListener(anchorView, rect, gestureDetector))

        // The balloon shows above anchorView; the work is posted to run after this call returns,
        // and only when the balloon can be shown there.
        balloon.showAlignTop(anchorView)
    }
}
