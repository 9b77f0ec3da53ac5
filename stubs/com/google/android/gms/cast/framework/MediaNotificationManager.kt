/*
 * Stand-in for the cast framework's MediaNotificationManager (its served class reaches into the
 * Google Play services session): the cast media notification is made from the cast options'
 * notification options, and the app's options give none, so there is no notification to update.
 */
package com.google.android.gms.cast.framework

class MediaNotificationManager internal constructor() {
    fun updateNotification() {}
}
