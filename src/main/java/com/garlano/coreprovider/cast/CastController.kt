package com.garlano.coreprovider.cast

import android.content.Context
import com.garlano.coreprovider.ads.natives.RxFunctionWrapper
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.internal.operators.flowable.Q

class CastController(context: Context) {

    @JvmField
    val appContext: Context = context.applicationContext
    @JvmField
    val disposables = io.reactivex.disposables.a_2(0)

    @JvmField
    var isConnected: Boolean = false

    @JvmField
    var castContext: CastContext? = null

    @JvmField
    var dispatcher: com.google.firebase.platforminfo.c? = null
    @JvmField
    var flag = false
    @JvmField
    val castStatusCallback = CastStatusCallback(this)
    @JvmField
    var hasSession: Boolean = false


    /**
     * Returns null whenever hasSession is false. Once hasSession is true, castContext is
     * dereferenced with !!, so it must be assigned before hasSession is set.
     */
    fun currentRemoteMediaClient(): RemoteMediaClient? =
        (if (hasSession) castContext!!.sessionManager.currentCastSession else null)?.remoteMediaClient

    init {
        // Taken before the init work is scheduled, and passed to the result handler together with
        // this controller.
        val startedNs = System.nanoTime()
        val initAction = CastInitAction(this, 0)
        val initCompletable = io.reactivex.internal.operators.completable.c(initAction, 3)
        val scheduler: io.reactivex.android.schedulers.e = io.reactivex.android.schedulers.b.a()
        val scheduled = io.reactivex.internal.operators.completable.a_2(3, initCompletable, scheduler)
        val resultHandler = CastInitResultHandler(this, startedNs, 0)
        val mapper = RxFunctionWrapper(1, resultHandler)
        val source: Any = scheduled
        // Use the fused flowable when the source provides one
        val flowable: io.reactivex.d =
            if (source is io.reactivex.internal.fuseable.b) source.c()
            else io.reactivex.internal.operators.completable.j(scheduled, 0)
        val switched = Q(flowable, mapper, 1)
        disposables.a(io.reactivex.internal.operators.completable.c(switched, 2).c())
    }

}
