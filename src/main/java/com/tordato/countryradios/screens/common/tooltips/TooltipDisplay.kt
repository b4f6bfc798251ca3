package com.tordato.countryradios.screens.common.tooltips

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.garlano.ituner.ad.natives.NativeAdClickListener
import com.tordato.radios.no.R
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.h
import com.skydoves.balloon.i
import com.skydoves.balloon.overlay.BalloonAnchorOverlayView
import kotlin.math.roundToInt

object TooltipDisplay {
    /**
     * The activity serves as both the context and the lifecycle owner of the tooltip.
     */
    fun show(
        activity: AppCompatActivity,
        message: String,
        iconRes: Int,
        target: View,
        colorHighlight: String?,
        onOverlayClickListener: ((String?) -> Unit)?
    ) {
        showBalloonTopWithArrowTip(
            context = activity,
            tooltipText = message,
            iconRes = iconRes,
            lifecycleOwner = activity,
            anchorView = target,
            colorHighlight = colorHighlight,
            onOverlayClickListener = onOverlayClickListener
        )
    }

    private fun showBalloonTopWithArrowTip(
        context: Context,
        tooltipText: String,
        iconRes: Int,
        lifecycleOwner: LifecycleOwner,
        anchorView: View,
        colorHighlight: String?,
        onOverlayClickListener: ((String?) -> Unit)?
    ) {
        val builder = Balloon.Builder(context)
        builder.K = lifecycleOwner
        // At density 2.0 this is about -4.29e9 px, which roundToInt clamps to Int.MIN_VALUE.
        val sizeValue = Int.MIN_VALUE.toFloat()
        // All dp conversions here use the system display metrics, not those of context.
        builder.b = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeValue, Resources.getSystem().displayMetrics).roundToInt()
        builder.d = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeValue, Resources.getSystem().displayMetrics).roundToInt()
        // At density 2.5, 10 dp rounds to 25 px on each side.
        val padding = 10f
        builder.e = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().displayMetrics).roundToInt()
        builder.f = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().displayMetrics).roundToInt()
        builder.g = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().displayMetrics).roundToInt()
        builder.h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, Resources.getSystem().displayMetrics).roundToInt()
        builder.p = tooltipText
        builder.q = ContextCompat.getColor(context, R.color.v_best_color_dark)
        builder.n_2 = ContextCompat.getColor(context, R.color.v_best_color_light)
        // A null result leaves builder.t null.
        builder.t = com.criteo.publisher.logging.c
            .k(context, iconRes)?.mutate()
        // At density 3.0, 35 dp gives a 105 px icon in each dimension.
        val iconSize = 35f
        builder.u = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt()
        builder.v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSize, Resources.getSystem().displayMetrics).roundToInt()
        builder.X = 2
        builder.d0 = 3
        builder.P = 0L
        builder.A = true
        builder.B = ContextCompat.getColor(context, R.color.very_black_overlay)
        builder.E = com.skydoves.balloon.overlay.b()
        builder.D = ContextCompat.getColor(context, R.color.v_advanced_color_highlight)
        builder.C = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics)
        // Null, empty or whitespace-only values leave builder.Q and builder.R at their builder
        // defaults.
        if (!colorHighlight.isNullOrBlank()) {
            builder.Q = colorHighlight
            builder.R = 1
        }
        builder.I_2 = false
        builder.G = false
        builder.U = false
        builder.H = false
        val balloon = Balloon(context, builder)

        // The overlay and the tooltip body get separate listeners, built on the same balloon.
        val overlayClickListener = i(OverlayClickAction(balloon, 0))
        (balloon.f_3.a as BalloonAnchorOverlayView)
            .setOnClickListener(NativeAdClickListener(16, overlayClickListener, balloon))
        val balloonClickListener = h(TooltipClickAction(onOverlayClickListener, balloon, 0))
        (balloon.d.g as FrameLayout).setOnClickListener(NativeAdClickListener(17, balloonClickListener, balloon))

        // Taps that reach the anchor through the tooltip are detected separately
        val tapAction = TooltipClickAction(onOverlayClickListener, balloon, 1)
        val gestureDetector = GestureDetector(anchorView.context!!, AnchorGestureListener(tapAction, anchorView))
        val rect = Rect()
        // The interceptor gets the anchor, a Rect and the detector that routes anchor taps to
        // tapAction.
        balloon.h_2.setTouchInterceptor(AnchorTouchInterceptor(anchorView, rect, gestureDetector))

        (listOf<View>() + listOf(anchorView)).toTypedArray().let { anchorViews ->
            val anchor = anchorViews.first()
            // anchorViews always holds exactly anchorView, so anchor is target; the work is posted
            // to run after this call returns, and only when balloon.b(anchor) is true.
            if (balloon.b(anchor)) {
                anchor.post(com.cellrebel.sdk.workers.h(balloon, anchor, anchorViews, balloon, anchorView, 0, 0))
            }
        }
    }
}
