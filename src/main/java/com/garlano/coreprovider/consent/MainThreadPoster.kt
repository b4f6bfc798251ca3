/*
 * Function object that posts each runnable to the main looper's queue.
 */
package com.garlano.coreprovider.consent

import android.os.Handler
import android.os.Looper

object MainThreadPoster : (Runnable) -> Unit {
    override fun invoke(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
