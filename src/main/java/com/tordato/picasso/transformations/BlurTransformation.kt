/*
 * Produces a blurred, downsized thumbnail for Picasso. transform halves the source and flattens it
 * onto a white bitmap. It then runs a stack blur of radius 10 over the RGB channels in two passes:
 * rows are written into the r, g and b arrays, then columns are written back into pixels. Finally
 * it center-crops the result to a quarter of the requested size. Both passes share the running
 * sums, the stack ring and vmin, and the vertical pass needs r, g and b fully written by the
 * horizontal one.
 */
package com.tordato.picasso.transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ThumbnailUtils
import com.squareup.picasso.Transformation
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class BlurTransformation(
    private val width: Int,
    private val height: Int
) : Transformation {
    /**
     * Blur radius in pixels of the half-size image; each window spans 2 * radius + 1 = 21 pixels.
     */
    private val radius = 10

    private val darken = false

    /**
     * Picasso caches by this string, so instances with the same width and height share cached
     * results.
     */
    override fun key(): String {
        return "BlurTransformation: w=$width h=$height r=$radius darken=$darken"
    }

    override fun transform(source: Bitmap): Bitmap {
        // Halving first cuts the blur work to a quarter; a 1000 x 600 source becomes 500 x 300,
        // scaled without filtering.
        var bitmap =
            Bitmap.createScaledBitmap(
                source,
                (source.width * 0.5f).roundToInt(),
                (source.height * 0.5f).roundToInt(),
                false
            )

        // Drawing onto a white-filled bitmap composites any transparent areas over white before
        // the blur reads the pixels.
        val copy =
            Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                val c = Canvas(this)
                c.drawBitmap(bitmap, 0f, 0f, null)
            }
        val canvasWidth = copy.width
        val canvasHeight = copy.height
        val pixels = IntArray(canvasWidth * canvasHeight)
        copy.getPixels(pixels, 0, canvasWidth, 0, 0, canvasWidth, canvasHeight)

        val widthM1 = canvasWidth - 1
        val heightM1 = canvasHeight - 1
        val wh = canvasWidth * canvasHeight
        val div = radius + radius + 1

        val r = IntArray(wh)
        val g = IntArray(wh)
        val b = IntArray(wh)
        var sumR: Int
        var sumG: Int
        var sumB: Int
        var rinsum: Int
        var ginsum: Int
        var binsum: Int
        var routsum: Int
        var goutsum: Int
        var boutsum: Int
        var index: Int
        var x: Int
        var y: Int
        var i: Int
        var p: Int
        var yp: Int

        var yi = 0
        var yw = 0
        val vmin = IntArray(max(canvasWidth, canvasHeight))
        // dv turns a weighted sum into an average. The triangular weights r1 - |y| add up to 11 +
        // 2 * (10 + 9 + ... + 1) = 121, and divSum = (21 + 1) / 2 = 11 squared is also 121, so
        // dv[sum] = sum / 121. The 256 * 121 entries cover the largest possible sum, 255 * 121.
        val divSum = div + 1 shr 1
        val dv = IntArray(256 * divSum * divSum)
        index = 0
        while (index < 256 * divSum * divSum) {
            dv[index] = index / (divSum * divSum)
            ++index
        }

        // A ring of the pixels in the current window. The out-sums total the left or upper half
        // including the center, and the in-sums total the right or lower half.
        val stack = Array(div) { IntArray(3) }
        var stackpointer: Int
        var stackstart: Int
        var sir: IntArray
        var rbs: Int
        val r1 = radius + 1
        // Stack blur: a horizontal pass into r/g/b, then a vertical pass back into pixels
        try {
            i = 0
            while (i < canvasHeight) {
                sumR = 0
                sumG = 0
                sumB = 0
                rinsum = 0
                ginsum = 0
                binsum = 0
                routsum = 0
                goutsum = 0
                boutsum = 0

                y = -radius
                while (y <= radius) {
                    // Positions before the row start read its first pixel, so the edge pixel is
                    // repeated to fill the window.
                    p = pixels[yi + min(widthM1, max(y, 0))]
                    sir = stack[y + radius]
                    // Each channel is unpacked from the ARGB int; only red, green and blue are
                    // blurred.
                    sir[0] = p and 16711680 shr 16
                    sir[1] = p and 65280 shr 8
                    sir[2] = p and 255
                    rbs = r1 - abs(y)
                    sumR += sir[0] * rbs
                    sumG += sir[1] * rbs
                    sumB += sir[2] * rbs
                    if (y > 0) {
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                    } else {
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                    }
                    ++y
                }
                stackpointer = radius
                x = 0
                while (x < canvasWidth) {
                    r[yi] = dv[sumR]
                    g[yi] = dv[sumG]
                    b[yi] = dv[sumB]

                    // To slide one step, the outgoing half leaves the weighted sum, the oldest
                    // ring slot is replaced by the pixel entering at the far edge, and the center
                    // pixel moves from the incoming half to the outgoing half.
                    sumR -= routsum
                    sumG -= goutsum
                    sumB -= boutsum

                    stackstart = stackpointer - radius + div
                    sir = stack[stackstart % div]

                    routsum -= sir[0]
                    goutsum -= sir[1]
                    boutsum -= sir[2]

                    // vmin holds each column's entering index, clamped to widthM1; it is filled on
                    // the first row and reused by every later row.
                    if (i == 0) {
                        vmin[x] = min(x + radius + 1, widthM1)
                    }
                    p = pixels[yw + vmin[x]]

                    sir[0] = p and 16711680 shr 16
                    sir[1] = p and 65280 shr 8
                    sir[2] = p and 255

                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]

                    sumR += rinsum
                    sumG += ginsum
                    sumB += binsum

                    stackpointer = (stackpointer + 1) % div
                    sir = stack[stackpointer % div]

                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]

                    rinsum -= sir[0]
                    ginsum -= sir[1]
                    binsum -= sir[2]

                    ++yi
                    ++x
                }
                yw += canvasWidth
                ++i
            }
            x = 0
            while (x < canvasWidth) {
                sumR = 0
                sumG = 0
                sumB = 0
                rinsum = 0
                ginsum = 0
                binsum = 0
                routsum = 0
                goutsum = 0
                boutsum = 0

                // Each column's window starts radius rows above the top, and max(0, yp) maps those
                // rows to row 0.
                yp = -radius * canvasWidth
                y = -radius
                while (y <= radius) {
                    yi = max(0, yp) + x

                    sir = stack[y + radius]

                    sir[0] = r[yi]
                    sir[1] = g[yi]
                    sir[2] = b[yi]

                    rbs = r1 - abs(y)

                    sumR += r[yi] * rbs
                    sumG += g[yi] * rbs
                    sumB += b[yi] * rbs

                    if (y > 0) {
                        rinsum += sir[0]
                        ginsum += sir[1]
                        binsum += sir[2]
                    } else {
                        routsum += sir[0]
                        goutsum += sir[1]
                        boutsum += sir[2]
                    }

                    // yp stops advancing at the last row, so short images repeat their bottom row.
                    // With height 5, yp grows only while y < 4 and ends at 4 * canvasWidth.
                    if (y < heightM1) {
                        yp += canvasWidth
                    }
                    ++y
                }
                yi = x
                stackpointer = radius
                y = 0
                while (y < canvasHeight) {
                    // The alpha byte of the copy is kept, and the three blurred channels replace
                    // the rest.
                    pixels[yi] =
                        -0x1000000 and pixels[yi] or (dv[sumR] shl 16) or (dv[sumG] shl 8) or dv[sumB]

                    sumR -= routsum
                    sumG -= goutsum
                    sumB -= boutsum

                    stackstart = stackpointer - radius + div
                    sir = stack[stackstart % div]

                    routsum -= sir[0]
                    goutsum -= sir[1]
                    boutsum -= sir[2]

                    // vmin is refilled with row offsets of the entering row; the horizontal pass
                    // is finished, so its column values are no longer needed.
                    if (x == 0) {
                        vmin[y] = min(y + r1, heightM1) * canvasWidth
                    }
                    p = x + vmin[y]

                    sir[0] = r[p]
                    sir[1] = g[p]
                    sir[2] = b[p]

                    rinsum += sir[0]
                    ginsum += sir[1]
                    binsum += sir[2]

                    sumR += rinsum
                    sumG += ginsum
                    sumB += binsum

                    stackpointer = (stackpointer + 1) % div
                    sir = stack[stackpointer]

                    routsum += sir[0]
                    goutsum += sir[1]
                    boutsum += sir[2]

                    rinsum -= sir[0]
                    ginsum -= sir[1]
                    binsum -= sir[2]

                    yi += canvasWidth
                    ++y
                }
                ++x
            }
        } catch (e: Exception) {
            // An exception is printed, and whatever pixels holds at that point is still written
            // back.
            e.printStackTrace()
        }

        copy.setPixels(pixels, 0, canvasWidth, 0, 0, canvasWidth, canvasHeight)

        // Picasso expects a transformation that returns a new bitmap to recycle the source.
        source.recycle()

        // A requested width of 800 gives 200, while a width of 0 falls back to 200 and a height of
        // 0 falls back to 355.
        val newWidth = if (width != 0) width / 4 else 200
        val newHeight = if (height != 0) height / 4 else 355
        // extractThumbnail scales and center-crops to the target size. Option 0 leaves copy
        // intact, which is why copy is recycled explicitly.
        bitmap = ThumbnailUtils.extractThumbnail(copy, newWidth, newHeight, 0)
        copy.recycle()

        if (darken) {
            val darkened = isDarkened(bitmap)!!
            bitmap.recycle()
            bitmap = darkened
        }

        return bitmap
    }

    private fun isDarkened(bitmap: Bitmap): Bitmap? {
        // A recycled bitmap yields null instead of being drawn.
        if (bitmap.isRecycled) {
            return null
        }

        val bmp2: Bitmap? =
            Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.WHITE)
                val c = Canvas(this)
                val paint = Paint(Color.WHITE)
                // Multiplying each RGB channel by 0x7f with no added color about halves
                // brightness, so 255 becomes 127.
                val filter =
                    LightingColorFilter(0xff7f7f7f.toInt(), 0x000000)
                paint.colorFilter = filter
                c.drawBitmap(bitmap, Matrix(), paint)
            }

        return bmp2
    }
}
