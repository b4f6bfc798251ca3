package com.garlano.mytuner.dataprovider.helpers

import android.content.Context

object EventsHelper {

    /**
     * The same local broadcast as BroadcastHelper.sendBroadcast.
     */
    @JvmStatic
    fun sendEvent(context: Context, action: String) {
        BroadcastHelper.sendBroadcast(context, action)
    }
}
