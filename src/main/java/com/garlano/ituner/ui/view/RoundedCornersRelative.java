/*
 * Relative layout that clips the drawing of its children to a rounded rectangle whose corner radii
 * come from XML attributes. The constructor reads either one uniform radius or four per-corner
 * radii, swaps left and right when the is_rtl resource is true, and stores the eight values that
 * Path.addRoundRect expects. dispatchDraw then applies that path as a clip around child drawing.
 */
package com.garlano.ituner.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tordato.radios.no.R;

public class RoundedCornersRelative extends RelativeLayout {
    public final float[] cornerRadii;

    public RoundedCornersRelative(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        float topLeftRadius;
        float topRightRadius;
        float bottomRightRadius;
        float bottomLeftRadius;
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, com.garlano.itunerlib.R.styleable.RoundedCornersRelative);

            // The indices must follow the attribute order in R.styleable.RoundedCornersRelative; a positive
            // uniform radius overrides all per-corner values.
            int cornerRadius = a.getDimensionPixelSize(2, 0);
            if (cornerRadius > 0) {
                topLeftRadius = cornerRadius;
                topRightRadius = cornerRadius;
                bottomRightRadius = cornerRadius;
                bottomLeftRadius = cornerRadius;
            } else {
                // Per-corner values are used only when the uniform radius is zero or missing; an
                // absent attribute gives 0, a square corner.
                topLeftRadius = a.getDimensionPixelSize(4, 0);
                topRightRadius = a.getDimensionPixelSize(3, 0);
                bottomRightRadius = a.getDimensionPixelSize(0, 0);
                bottomLeftRadius = a.getDimensionPixelSize(1, 0);
            }
            a.recycle();
        } else {
            // Without attributes every corner is square, so the clip is the full rectangle.
            bottomLeftRadius = 0.0f;
            bottomRightRadius = 0.0f;
            topRightRadius = 0.0f;
            topLeftRadius = 0.0f;
        }

        // The direction is read once here, so the radii are fixed for the life of the view.
        boolean isRTL = getResources().getBoolean(R.bool.is_rtl);

        if (isRTL) {
            // The array holds an x,y pair for each corner, clockwise from top-left; in RTL, a
            // topLeft of 8 and a topRight of 0 give the clip a top-right radius of 8.
            cornerRadii = new float[]{
                    topRightRadius, topRightRadius,
                    topLeftRadius, topLeftRadius,
                    bottomLeftRadius, bottomLeftRadius,
                    bottomRightRadius, bottomRightRadius};
        } else {
            cornerRadii = new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius};
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Saving first lets restoreToCount drop the clip after the children draw, so later drawing
        // on this canvas is not clipped.
        int clipRestoreCount = canvas.save();
        Path path = new Path();
        // The path is rebuilt on every draw from the canvas size, so it follows the current size
        // without any size callback.
        path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), cornerRadii, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(clipRestoreCount);
    }
}
