package noice.app

import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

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
    }
}
