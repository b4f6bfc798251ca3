package com.garlano.ituner.media.player.cast

import com.garlano.android.fragment.PlayerStateHandler
import com.garlano.coreprovider.cast.CastController
import com.garlano.ituner.media.player.PlaybackController
import com.garlano.ituner.media.player.RemoteConnectionObserver
import com.garlano.player.playlist.parser.PlayerGlobals
import io.reactivex.internal.observers.g
import io.reactivex.internal.operators.maybe.s
import io.reactivex.internal.operators.observable.N
import io.reactivex.internal.operators.observable.m
import io.reactivex.internal.operators.observable.t
import org.slf4j.helpers.h

/**
 * PlaybackController's cast route, moved here unchanged so the local player builds without the
 * cast player: the remote player reports to the controller's state handler, and the cast
 * connection states switch the controller between LOCAL and REMOTE.
 */
class CastPlaybackRoute(
    private val controller: PlaybackController,
    private val remotePlayer: CastMediaPlayer,
    dispatchHandler: PlayerStateHandler,
) {

    val disposables = controller.disposables

    init {
        remotePlayer.playerStateListener = dispatchHandler

        val connectionObserver = RemoteConnectionObserver(controller, 0)
        val flowableConversionObserver = RemoteConnectionObserver(controller, 1)
        val castController = remotePlayer.castController as CastController
        val connectionSource = s(androidx.core.view.inputmethod.b(castController, 26), 1)
        val observedOnMain = N(connectionSource, io.reactivex.android.schedulers.b.a(), 0)
        val connectionStates = m(observedOnMain, androidx.work.impl.utils.c(4), 5)
        val observer = g(connectionObserver, flowableConversionObserver)
        // A NullPointerException is rethrown as is. Any other Throwable is reported and rethrown
        // wrapped in a NullPointerException, with the original error as its cause.
        try {
            connectionStates.d(t(observer, androidx.work.impl.utils.c(7), 1))
        } catch (error: NullPointerException) {
            throw error
        } catch (error: Throwable) {
            h.t(error)
            PlayerGlobals.onError(error)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(error)
            throw wrapped
        }
        disposables.add(observer)
    }
}
