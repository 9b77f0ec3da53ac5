/*
 * Builds the configuration the Cast framework reads through this OptionsProvider. It covers
 * receiver launch behaviour, session resume and reconnection, and the receiver application id. It
 * also sets media options that point the expanded controller at HomeActivity and pick artwork
 * through CastImagePicker. getCastOptions assembles these builders into one CastOptions, and
 * getAdditionalSessionProviders adds no extra session providers.
 */
package noice.app.exoplayer.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import noice.app.modules.dashboard.activity.HomeActivity

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val buttonActions =
            listOf(
                MediaIntentReceiver.ACTION_REWIND,
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_FORWARD,
                MediaIntentReceiver.ACTION_SKIP_NEXT,
                MediaIntentReceiver.ACTION_STOP_CASTING
            )
        // These are indices into buttonActions for the compact view. Index 1 is
        // ACTION_TOGGLE_PLAYBACK and index 4 is ACTION_STOP_CASTING.
        val compatButtonActionsIndices = intArrayOf(1, 4)
        val notificationOptions =
            NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setSkipStepMs(10 * 1000L)
                .setTargetActivityClassName(HomeActivity::class.java.name)
                .build()
        val mediaOptions =
            CastMediaOptions.Builder()
                .setNotificationOptions(null)
                .setImagePicker(CastImagePicker())
                .setExpandedControllerActivityClassName(HomeActivity::class.java.name)
                .build()
        val launchOptions =
            LaunchOptions.Builder()
                .setRelaunchIfRunning(true)
                .setAndroidReceiverCompatible(false)
                .build()
        // Saved sessions are resumed, and the reconnection service is on. Ending a session also
        // stops the receiver application.
        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId("CAST_APP_ID")
            .setResumeSavedSession(true)
            .setRemoteToLocalEnabled(true)
            .setStopReceiverApplicationWhenEndingSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .build()
    }

    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? {
        return null
    }

    class CastImagePicker : ImagePicker() {
        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
            val type = hints.type
            var image: WebImage? = null
            // The result is null when the metadata carries no images.
            if (!mediaMetadata!!.hasImages()) {
                return image
            }
            val images = mediaMetadata.images
            image =
                if (images.size == 1) {
                    // With images [a], every hint type gets a. With [a, b], the route dialog
                    // background gets a and every other type gets b.
                    images[0]
                } else {
                    // With two or more images, the route dialog's background gets the first image
                    // and any other type gets the second.
                    if (type == ImagePicker.IMAGE_TYPE_MEDIA_ROUTE_CONTROLLER_DIALOG_BACKGROUND) {
                        images[0]
                    } else {
                        images[1]
                    }
                }
            return image
        }
    }
}
