/*
 * Each call returns a new, already started HandlerThread named backgroundThread.
 */
package com.garlano.coreprovider.ads

import android.os.HandlerThread

object BackgroundThreadFactory : Function0<Thread> {
    override fun invoke(): Thread =
        HandlerThread("backgroundThread").apply {
            start()
        }
}
