/*
 * Builds the ExoPlayer playback notification and the MediaSessionCompat behind it, and supplies
 * the notification's title, text and tap intent from the item that currentData reports. The
 * session is created with the helper and published to NowPlayingUpdater. Callers attach a player
 * and set a session callback, then call release, which detaches the player, releases the session
 * and clears the shared reference. NowPlayingUpdater writes metadata only while a helper's session
 * is set.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import noice.app.R
import noice.app.model.ExoNotificationData
import unnamed.MediaItemMapper.toMediaDescription

/**
 * The playback notification (ExoPlayer's notification manager) and the media session behind it;
 * the notification shows the item that the given function reports as playing.
 */
class PlayerNotificationHelper(
    private val context: Context,
    listener: PlayerNotificationManager.NotificationListener,
    private val currentData: () -> ExoNotificationData?
) : PlayerNotificationManager.MediaDescriptionAdapter {
    /**
     * The session is shared with NowPlayingUpdater as soon as it exists, so metadata updates reach
     * it before any player is attached.
     */
    private val mediaSession = MediaSessionCompat(context, "MediaService").also { NowPlayingUpdater.mediaSession = it }
    /**
     * This helper is the description adapter, and the session token is set so the notification's
     * controls and lock screen go through this session.
     */
    private val notificationManager = PlayerNotificationManager.Builder(context, NOTIFICATION_ID, CHANNEL_ID)
        .setChannelNameResourceId(R.string.playback_channel_name)
        .setMediaDescriptionAdapter(this)
        .setNotificationListener(listener)
        .build()
        .also { it.setMediaSessionToken(mediaSession.sessionToken) }

    /**
     * A plain attach treats the player as local, so the stop button is kept.
     */
    fun attachPlayer(player: Player) = attachPlayer(player, false)

    /** The notification follows this player; a cast player's notification has no stop button. */
    fun attachPlayer(player: Player, isCast: Boolean) {
        // The stop action is chosen before the player is set, so the first notification already
        // has the right buttons.
        notificationManager.setUseStopAction(!isCast)
        notificationManager.setPlayer(player)
        mediaSession.isActive = true
    }

    fun setMediaSessionCallback(callback: MediaSessionCompat.Callback) = mediaSession.setCallback(callback)

    /**
     * The player is detached before the session is released, so the notification stops using it
     * first. The shared reference is then cleared, which makes later updates do nothing.
     */
    fun release() {
        notificationManager.setPlayer(null)
        mediaSession.release()
        NowPlayingUpdater.mediaSession = null
    }

    /**
     * Falls back to an empty title when no item is current.
     */
    override fun getCurrentContentTitle(player: Player): CharSequence = currentData()?.getTitle().orEmpty()

    override fun getCurrentContentText(player: Player): CharSequence? = currentData()?.getSubtitle()

    /**
     * A tap on the notification opens the app's launch activity. It returns null when the package
     * has no launch intent. FLAG_IMMUTABLE is required for PendingIntents on newer Android
     * versions.
     */
    override fun createCurrentContentIntent(player: Player): PendingIntent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }

    /**
     * No artwork is loaded into the notification.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? = null

    companion object {
        const val NOTIFICATION_ID = 1001
        const val CHANNEL_ID = "playback"
    }
}

/** Puts what plays now into the media session, for the lock screen and the notification. */
object NowPlayingUpdater {
    /**
     * Null when no helper is alive, in which case update has no effect.
     */
    var mediaSession: MediaSessionCompat? = null

    fun update(context: Context, player: ExoPlayer, data: ExoNotificationData?) {
        // Title, artist and art come from the player's current media item. Only the duration is
        // taken from the given data.
        val description = player.currentMediaItem.toMediaDescription()
        mediaSession?.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.mediaId)
                .putText(MediaMetadataCompat.METADATA_KEY_TITLE, description.title)
                .putText(MediaMetadataCompat.METADATA_KEY_ARTIST, description.description)
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, description.iconUri?.toString())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, MediaSourceHelper.getDurationMs(data))
                .build()
        )
    }
}
