package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import noice.app.model.ExoNotificationData
import noice.app.model.ExtraData
import noice.app.player.models.PlayerEvent
import noice.app.player.service.MediaService
import noice.app.utils.PrefUtils

/** Starts playback from a list. */
object PlayerLauncher {
    class PlayerLaunchRequest {
        private var content: ExoNotificationData? = null
        private var autoPlay = false

        fun setContent(content: ExoNotificationData?) = apply { this.content = content }

        fun setExtraData(extraData: ExtraData?) = apply { content?.extraData = extraData }

        fun setPageSource(pageSource: String) = apply { content?.pageSource = pageSource }

        fun setQueueTitle(title: String) = apply { PrefUtils.setQueueTitle(title) }

        fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }

        /** The queue starts with the launched item alone: the list's next page is not loaded into it. */
        fun setPageSize(size: Int) = this

        /** The player screen hears the request (PLAY_REQUEST_EVENT) and hands it to the media service. */
        fun launch(context: Context) {
            val item = content ?: return
            PlayerEvent("PLAY_REQUEST_EVENT", PlayRequest(arrayListOf(item), autoPlay)).send()
        }

        /** Plays or pauses what the media service holds. */
        fun controlPlayback(context: Context, play: Boolean) {
            val app = context.applicationContext
            MediaService.bind(app, object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                    val service = (binder as MediaService.MediaServiceBinder).getService()
                    if (play) service.play() else service.pause()
                    MediaService.unbind(app, this)
                }

                override fun onServiceDisconnected(name: ComponentName?) {}
            })
        }
    }
}
