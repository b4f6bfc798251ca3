/*
 * Sends touches to the gesture detector only when they fall inside the anchor's visible on-screen
 * bounds, and consumes them.
 */
package com.tordato.countryradios.screens.common.tooltips

import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class AnchorTouchListener(val anchor: View, val rect: Rect, val gestureDetector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View?, motionEvent: MotionEvent): Boolean {
        // Re-read on every event, since the anchor may have moved.
        anchor.getGlobalVisibleRect(rect)
        return if (rect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())) {
            gestureDetector.onTouchEvent(motionEvent)
            true
        } else {
            false
        }
    }
}
