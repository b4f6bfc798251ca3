package com.garlano.coreprovider.cast

import com.google.android.gms.cast.framework.CastContext
import io.reactivex.functions.Action

/** The cast controller's init (kind 0): the shared Cast context, then cast is available. */
class CastInitAction(private val controller: CastController, private val kind: Int) : Action {

    override fun run() {
        controller.castContext = CastContext.getSharedInstance(controller.appContext)
        controller.hasSession = true
    }
}
