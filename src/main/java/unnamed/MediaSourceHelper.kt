package unnamed

import android.net.Uri
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import noice.app.BaseApplication
import noice.app.model.ExoNotificationData

/** The player's sources: streams over the network, local files and the live radio streams. */
object MediaSourceHelper {
    private val dataSourceFactory by lazy { DefaultDataSource.Factory(BaseApplication.getAppContext()) }

    fun getMediaSourceFactory(): MediaSource.Factory = DefaultMediaSourceFactory(dataSourceFactory)

    fun getLiveDataSourceFactory(): DataSource.Factory = dataSourceFactory

    fun getDataSourceFactory(data: ExoNotificationData): DataSource.Factory = dataSourceFactory

    /** The item's duration, in milliseconds (0 when unknown). */
    fun getDurationMs(data: ExoNotificationData?): Long = AppUtils.toMillis(data?.duration ?: 0L)
}

/** Retries a failed load a few times, then reports the error. */
class LoadErrorPolicy : DefaultLoadErrorHandlingPolicy(3)

/** The media the user has downloaded, in ExoPlayer's download index. */
class DownloadRepository {
    private val index by lazy { DefaultDownloadIndex(StandaloneDatabaseProvider(BaseApplication.getAppContext())) }

    fun isDownloaded(contentId: String?, url: String?): Boolean =
        url != null && index.getDownload(url)?.state == Download.STATE_COMPLETED

    fun getDownloadRequest(uri: Uri): DownloadRequest? =
        index.getDownload(uri.toString())?.takeIf { it.state == Download.STATE_COMPLETED }?.request
}
