/*
 * Stand-in for a cast device on the network and the Google Play services route provider that finds
 * it (no device is rebuilt here): it publishes one cast route, with its CastDevice in the route's
 * extras as the framework's routes carry it. Selecting the route starts a session with the app's
 * cast context; leaving it ends the session.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcel
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

internal class StandInCastDevice(context: Context) : MediaRouteProvider(context) {
    /** The device as Play services hand it over: a parcel in its safe-parcel form (no fields set). */
    private val device: CastDevice = Parcel.obtain().run {
        SafeParcelWriter.finishObjectHeader(this, SafeParcelWriter.beginObjectHeader(this))
        setDataPosition(0)
        CastDevice.CREATOR.createFromParcel(this).also { recycle() }
    }

    init {
        val extras = Bundle().also { device.putInBundle(it) }
        descriptor = MediaRouteProviderDescriptor.Builder().addRoute(
            MediaRouteDescriptor.Builder(ROUTE_ID, NAME)
                .addControlFilter(IntentFilter().apply { addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK) })
                .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
                .setExtras(extras)
                .build()
        ).build()
    }

    override fun onCreateRouteController(routeId: String): RouteController = object : RouteController() {
        override fun onSelect() {
            CastContext.current()?.sessionManager?.startSession(device)
        }

        override fun onUnselect(reason: Int) {
            CastContext.current()?.sessionManager?.endSession()
        }
    }

    companion object {
        const val ROUTE_ID = "stand-in-cast-device"
        const val NAME = "Living Room TV"
    }
}
