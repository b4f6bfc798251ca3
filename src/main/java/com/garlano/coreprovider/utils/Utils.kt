/*
 * Converts between dp and px using the display's density and reads the screen orientation and a
 * tablet resource flag from the context's resources.
 */
package com.garlano.coreprovider.utils

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import com.garlano.coreprovider.ads.R
import kotlin.math.roundToInt

object Utils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        // Scales by densityDpi over 160, e.g. densityDpi 320 turns 10 dp into 20 px.
        val density = context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        // roundToInt rounds halves up, so at densityDpi 240 (factor 1.5), 3 dp gives 4.5 and
        // becomes 5.
        return (dp * density).roundToInt()
    }

    @JvmStatic
    fun isLandscape(context: Context): Boolean {
        val orientation = context.resources.configuration.orientation
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    @JvmStatic
    fun isTablet(context: Context): Boolean {
        return context.resources.getBoolean(R.bool.is_tablet)
    }

    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int {
        // Divides by the same densityDpi/160 factor that dpToPx multiplies by, so at densityDpi
        // 480, 30 px gives 10 dp.
        return (px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)).roundToInt()
    }
}
