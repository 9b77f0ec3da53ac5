/*
 * Stand-in for the cast framework's Session (its served class talks to Google Play services, which
 * are not here): a session with a receiver device, known by its id.
 */
package com.google.android.gms.cast.framework

abstract class Session internal constructor(val sessionId: String)
