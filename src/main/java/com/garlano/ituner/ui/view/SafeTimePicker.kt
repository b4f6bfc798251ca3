package com.garlano.ituner.ui.view

import android.content.Context
import android.widget.TimePicker
import com.criteo.publisher.logging.c

/**
 * A safe version of TimePicker that wraps RTL layout direction calls in a try-catch block.
 */
class SafeTimePicker(context: Context) :
    TimePicker(context, null, android.R.attr.timePickerStyle, 0) {

    /**
     * Any Throwable from the superclass here is caught and handed to c.e, so it never propagates.
     */
    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        try {
            super.onRtlPropertiesChanged(layoutDirection)
        } catch (e: Throwable) {
            c.e(e)
        }
    }
}
