/*
 * Stand-in for the cast framework's CastButtonFactory (the served one reaches into the Google Play
 * services CastContext, which stubs/ replaces): it makes sure the cast context runs, and gives the
 * route button the selector of the cast routes.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector

object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, mediaRouteButton: MediaRouteButton) {
        CastContext.getSharedInstance(context)
        mediaRouteButton.routeSelector =
            MediaRouteSelector.Builder().addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build()
    }
}
