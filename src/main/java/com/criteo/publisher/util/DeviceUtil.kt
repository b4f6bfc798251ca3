package com.criteo.publisher.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.MATCH_DEFAULT_ONLY
import android.content.pm.PackageManager.ResolveInfoFlags
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.R
import android.os.Build.VERSION_CODES.TIRAMISU
import android.view.View
import android.view.WindowInsets
import com.criteo.publisher.model.AdSize
import kotlin.math.ceil

class DeviceUtil(val context: Context) {
    /**
     * Converts from DP (density-independent pixels) to pixels, rounding up.
     *
     * @return Value in pixels
     */
    fun dpToPx(dp: Int): Int {
      val scale = context.resources.displayMetrics.density
      val dpAsFloat = dp.toFloat()
      // Rounds up, so 3 dp at density 1.5 gives 5 px (4.5 rounded up), and 10 dp gives 15 px.
      return ceil((dpAsFloat * scale).toDouble()).toInt()
    }

    /**
     * Converts from pixels to DP (density-independent pixels).
     *
     * @return Value in dp
     */
    fun pxToDp(px: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds to nearest, so 100 px at density 1.5 gives 67 dp (66.67).
        return Math.round(px / scale)
    }

  fun getScreenAdSize(): AdSize {
    val metrics = context.resources.displayMetrics
    // Each side is converted on its own, so each may be off by up to half a dp.
    return AdSize(pxToDp(metrics.widthPixels), pxToDp(metrics.heightPixels))
  }

  fun canResolveIntent(intent: Intent): Boolean {
    // From Tiramisu on, the flags go through ResolveInfoFlags; older releases take the int
    // overload.
    val resolveInfo = if (SDK_INT >= TIRAMISU) {
      context.packageManager.queryIntentActivities(intent, ResolveInfoFlags.of(MATCH_DEFAULT_ONLY.toLong()))
    } else {
      context.packageManager.queryIntentActivities(intent, MATCH_DEFAULT_ONLY)
    }

    return resolveInfo.isNotEmpty()
  }

  companion object {
    /**
     * Returns the top system bar inset of the given view, or 0 if its window insets are not
     * available yet.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getTopInset(view: View): Int = if (SDK_INT >= R) {
      // From R on, a hidden system bar still counts towards the inset; with no insets yet, both
      // branches give 0.
      view.rootWindowInsets?.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())?.top ?: 0
    } else {
      view.rootWindowInsets?.systemWindowInsetTop ?: 0
    }
  }
}
