/*
 * Stand-in for the cast framework's CastContext (play-services-cast-framework is served, but its
 * CastContext runs inside Google Play services, which are not here). As the framework does, it reads
 * the app's cast options from the OptionsProvider that the manifest names, and keeps the session
 * manager and the application's media router; on that router it publishes the stand-in cast device (StandInCastDevice), which
 * plays the part of Play services' cast route provider.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.pm.PackageManager
import androidx.mediarouter.media.MediaRouter

class CastContext private constructor(private val appContext: Context) {
    private val castOptions: CastOptions = loadOptions(appContext)
    val sessionManager = SessionManager(appContext)
    val mediaNotificationManager = MediaNotificationManager()
    /** Held here as the framework holds it: mediarouter keeps its routers, and their callbacks, only weakly. */
    private val mediaRouter = MediaRouter.getInstance(appContext)

    fun addCastStateListener(listener: CastStateListener) = sessionManager.addCastStateListener(listener)

    fun removeCastStateListener(listener: CastStateListener) = sessionManager.removeCastStateListener(listener)

    companion object {
        const val OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"
        private var shared: CastContext? = null
        private var device: StandInCastDevice? = null

        /** The application's cast context (made on the first call; a new application gets its own). */
        @JvmStatic
        fun getSharedInstance(context: Context): CastContext {
            val app = context.applicationContext
            shared?.takeIf { it.appContext === app }?.let { return it }
            val castContext = CastContext(app)
            shared = castContext
            castContext.mediaRouter.addProvider(device ?: StandInCastDevice(app).also { device = it })
            return castContext
        }

        /** The cast context that the device's sessions belong to. */
        internal fun current(): CastContext? = shared

        private fun loadOptions(context: Context): CastOptions {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val name = info.metaData?.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY)
                ?: throw IllegalStateException("The manifest names no $OPTIONS_PROVIDER_CLASS_NAME_KEY")
            val provider = Class.forName(name).getDeclaredConstructor().newInstance() as OptionsProvider
            return provider.getCastOptions(context)
        }
    }
}
