/*
 * Stand-in for the cast framework's CastSession (its served class talks to Google Play services,
 * which are not here): the session with the stand-in cast device. It keeps the callbacks registered
 * on the session's custom channels and hands each message from the receiver to the callback of its
 * namespace.
 */
package com.google.android.gms.cast.framework

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice

class CastSession internal constructor(val castDevice: CastDevice, sessionId: String) : Session(sessionId) {
    private val channels = HashMap<String, Cast.MessageReceivedCallback>()

    fun setMessageReceivedCallbacks(namespace: String, callbacks: Cast.MessageReceivedCallback) {
        channels[namespace] = callbacks
    }

    /** A message that the receiver app sends on the channel of the namespace (the device's side). */
    fun receiveMessage(namespace: String, message: String) {
        channels[namespace]?.onMessageReceived(castDevice, namespace, message)
    }
}
