/*
 * Each subscription registers its own session listener, and that listener stays attached until the
 * subscription is disposed. The stream never completes or fails by itself. Only the lifecycle
 * callbacks listed below produce states, in the order the session manager reports them.
 */
package com.garlano.coreprovider.cast

import com.garlano.ituner.cast.CastConnectionState
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import io.reactivex.Observable

/**
 * The connection states of the controller's Cast sessions, from its session manager's events; none
 * while the controller has no Cast context. The listener is removed on the main thread when the
 * subscription ends.
 */
object CastObservableFunction : (CastController) -> Observable<CastConnectionState> {

    override fun invoke(controller: CastController): Observable<CastConnectionState> {
        // The Cast context is read when invoke is called, not at subscribe time; a context set
        // afterwards is not seen by an observable already returned, which completes at once.
        val sessionManager = controller.castContext?.sessionManager ?: return Observable.empty()
        return Observable.create { emitter ->
            val listener = object : SessionManagerListener<CastSession> {
                // Starting and resuming both map to CONNECTING, and started and resumed both map
                // to CONNECTED, so subscribers can't tell a new session from a resumed one.
                override fun onSessionStarting(session: CastSession) = emitter.onNext(CastConnectionState.CONNECTING)
                override fun onSessionStarted(session: CastSession, sessionId: String) = emitter.onNext(CastConnectionState.CONNECTED)
                override fun onSessionEnding(session: CastSession) = emitter.onNext(CastConnectionState.DISCONNECTING)
                override fun onSessionEnded(session: CastSession, error: Int) = emitter.onNext(CastConnectionState.DISCONNECTED)
                // A failed start or resume is reported the same way as an ended session.
                override fun onSessionStartFailed(session: CastSession, error: Int) = emitter.onNext(CastConnectionState.DISCONNECTED)
                override fun onSessionResuming(session: CastSession, sessionId: String) = emitter.onNext(CastConnectionState.CONNECTING)
                override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = emitter.onNext(CastConnectionState.CONNECTED)
                override fun onSessionResumeFailed(session: CastSession, error: Int) = emitter.onNext(CastConnectionState.DISCONNECTED)
                // A suspension emits nothing, so subscribers keep the last state they saw.
                override fun onSessionSuspended(session: CastSession, reason: Int) = Unit
            }
            sessionManager.addSessionManagerListener(listener, CastSession::class.java)
            // The removal passes the same listener instance and session class that were
            // registered, so only this subscription's listener is detached.
            emitter.setCancellable {
                postToMainThread { sessionManager.removeSessionManagerListener(listener, CastSession::class.java) }
            }
        }
    }
}
