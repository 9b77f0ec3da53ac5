/*
 * Stand-in for the cast framework's SessionManager (its served class talks to Google Play services,
 * which are not here): it holds the current cast session, which the stand-in device starts and ends,
 * and tells the session and cast-state listeners of each change.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice

class SessionManager internal constructor(private val context: Context) {
    private val listeners = ArrayList<SessionManagerListener<CastSession>>()
    private val stateListeners = ArrayList<CastStateListener>()
    private var sessionCount = 0

    var currentCastSession: CastSession? = null
        private set

    @Suppress("UNCHECKED_CAST")
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners += listener as SessionManagerListener<CastSession>
    }

    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners.remove(listener as Any)
    }

    internal fun addCastStateListener(listener: CastStateListener) {
        stateListeners += listener
    }

    internal fun removeCastStateListener(listener: CastStateListener) {
        stateListeners -= listener
    }

    /** Ends the session by leaving its route; stopCasting also stops the receiver app. */
    fun endCurrentSession(stopCasting: Boolean) {
        if (currentCastSession == null) return
        MediaRouter.getInstance(context).unselect(
            if (stopCasting) MediaRouter.UNSELECT_REASON_STOPPED else MediaRouter.UNSELECT_REASON_DISCONNECTED
        )
    }

    /** The device's route was selected: a session with it starts. */
    internal fun startSession(device: CastDevice) {
        val session = CastSession(device, "session-${++sessionCount}")
        notifyState(CastState.CONNECTING)
        listeners.toList().forEach { it.onSessionStarting(session) }
        currentCastSession = session
        listeners.toList().forEach { it.onSessionStarted(session, session.sessionId) }
        notifyState(CastState.CONNECTED)
    }

    /** The device's route was left: its session ends. */
    internal fun endSession() {
        val session = currentCastSession ?: return
        listeners.toList().forEach { it.onSessionEnding(session) }
        currentCastSession = null
        listeners.toList().forEach { it.onSessionEnded(session, 0) }
        notifyState(CastState.NOT_CONNECTED)
    }

    private fun notifyState(state: Int) = stateListeners.toList().forEach { it.onCastStateChanged(state) }
}
