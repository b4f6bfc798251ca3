/*
 * Tracks one Cast connection and starts its setup on construction: a Completable runs
 * CastInitAction on the main thread, retryWhen routes failures through an RxFunctionWrapper built
 * around CastInitResultHandler and the start time, and the subscription is kept in disposables.
 * This class reads hasSession but never assigns it.
 */
package com.garlano.coreprovider.cast

import android.content.Context
import com.garlano.coreprovider.ads.natives.RxFunctionWrapper
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

class CastController(context: Context) {

    @JvmField
    val appContext: Context = context.applicationContext
    @JvmField
    val disposables = io.reactivex.disposables.CompositeDisposable()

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
     * With hasSession true, castContext must already be non-null or the !! throws; with hasSession
     * false the result is null.
     */
    fun currentRemoteMediaClient(): RemoteMediaClient? =
        (if (hasSession) castContext!!.sessionManager.currentCastSession else null)?.remoteMediaClient

    init {
        val startedNs = System.nanoTime()
        val initAction = CastInitAction(this, 0)
        val resultHandler = CastInitResultHandler(this, startedNs, 0)
        val mapper = RxFunctionWrapper(1, resultHandler)
        disposables.add(
            Completable.fromAction(initAction)
                .subscribeOn(AndroidSchedulers.mainThread())
                .retryWhen(mapper)
                .subscribe()
        )
    }

}
