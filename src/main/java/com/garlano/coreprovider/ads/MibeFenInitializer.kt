package com.garlano.coreprovider.ads

import android.os.HandlerThread

/** The thread MibeFen is started on, off the main thread; started on first use. */
object MibeFenInitializer {
    val handlerThread = lazy { HandlerThread("MibeFenInitializer").apply { start() } }
}
