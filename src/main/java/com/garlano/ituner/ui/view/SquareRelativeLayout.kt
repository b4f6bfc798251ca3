package com.garlano.ituner.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

/**
 * A grid cell whose height is ratio times the width of the list it sits in (1 / span count gives a
 * square cell); before a ratio is set, or while the list has no width yet, it is as high as wide.
 */
class SquareRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var ratio = 0f

    fun setRatio(ratio: Float) {
        if (this.ratio != ratio) {
            this.ratio = ratio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val listWidth = (parent as? View)?.width ?: 0
        val height = if (ratio > 0f && listWidth > 0) {
            (listWidth * ratio).toInt()
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
