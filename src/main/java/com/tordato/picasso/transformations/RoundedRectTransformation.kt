/*
 * Clips a Picasso image to a rounded rectangle of the same size by painting the source through a
 * clamped BitmapShader onto a new ARGB_8888 bitmap. The source is then recycled and the new bitmap
 * is returned.
 */
package com.tordato.picasso.transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

class RoundedRectTransformation(
    private val radiusPx: Float
) : Transformation {

    /**
     * The radius is part of the cache key, so each radius is cached separately.
     */
    override fun key(): String {
        return "RoundedRectTransformation(radiusPx=$radiusPx)"
    }

    override fun transform(source: Bitmap): Bitmap {
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        val output =
            Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)

        val paint =
            Paint().apply {
                shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                isAntiAlias = true
            }

        val canvas = Canvas(output)
        // radiusPx serves as both the horizontal and the vertical corner radius.
        canvas.drawRoundRect(
            0f,
            0f,
            source.width.toFloat(),
            source.height.toFloat(),
            radiusPx,
            radiusPx,
            paint
        )

        source.recycle()
        return output
    }
}
