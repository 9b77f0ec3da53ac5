package noice.app

import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference
import unnamed.DownloadRepository
import unnamed.PlayerState
import unnamed.QueueManager
import unnamed.SessionState

/**
 * The app's Application (the manifest names it): holds the app-wide component and the activity the
 * user sees.
 */
class BaseApplication : Application() {
    private var currentActivity: WeakReference<Activity>? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = AppComponent(this)
    }

    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity?.let(::WeakReference)
    }

    fun getCurrentActivity(): Activity? = currentActivity?.get()

    /** The downloaded media; also what the player asks for a download's request. */
    fun getDownloadRepository(): DownloadRepository = appComponent.get(DownloadRepository::class.java)

    fun downloadManager(): DownloadRepository = getDownloadRepository()

    companion object {
        private lateinit var instance: BaseApplication

        lateinit var appComponent: AppComponent
            private set

        @JvmStatic
        fun getInstance(): BaseApplication = instance

        @JvmStatic
        fun getAppContext(): Context = instance.applicationContext

        @JvmStatic
        fun getContext(): Context = getAppContext()

        /** The user's listening session, which the ad decisions read. */
        var session = SessionState()
            private set

        @JvmStatic
        fun resetSession() {
            session = SessionState()
        }

        /** The player is gone: no service plays and a new session begins. */
        @JvmStatic
        fun onPlayerReleased() {
            PlayerState.setServiceRunning(false)
            resetSession()
        }

        /** The queue's head is the content that plays now. */
        @JvmStatic
        fun onQueueChanged() = PlayerState.setCurrentContentId(QueueManager.getCurrentItem()?.getContentId().orEmpty())
    }
}
