/*
 * Focuses the view and, if focus was granted, asks the input method to show the soft keyboard as
 * an implicit request.
 */
package com.garlano.android

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun showKeyboardOnFocus(scope: CoroutineScope, view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    //opening soft keyboard
    if (view.requestFocus()) {
        // Throws CancellationException if the scope is cancelled, so a cancelled caller never
        // opens the keyboard.
        scope.ensureActive()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
