/*
 * Runs a callback with the given view when a single tap is detected.
 */
package com.tordato.countryradios.screens.common.tooltips

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class SingleTapListener(val onTap: (View) -> Unit, val view: View) : GestureDetector.SimpleOnGestureListener() {
	/**
	 * Claiming the down event lets GestureDetector go on to report the tap.
	 */
	override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onTap(view)
        return true
    }
}
