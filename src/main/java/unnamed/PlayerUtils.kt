package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.OrientationEventListener
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import noice.app.BaseApplication
import noice.app.R
import noice.app.exoplayer.cast.CastManager
import noice.app.model.AdEventCustom
import noice.app.model.ExoNotificationData

object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}

/**
 * The app's remote settings. The remote-config service is not here, so each key answers its
 * default value (a string resource); a key with no default answers null.
 */
object RemoteConfigUtils {
    private val defaults = mapOf("login-on-content-like-dislike" to R.string.login_to_react)

    fun getString(key: String): String? = defaults[key]?.let { BaseApplication.getAppContext().getString(it) }
}

/** The player's one-time setup: cast route discovery starts, so the cast sheet lists devices. */
object PlayerInitializer {
    private var initialized = false

    fun initialize() {
        if (initialized) return
        initialized = true
        CastManager.addCallback()
    }
}

/** Chat text: an @mention is shown bold. */
object ChatTextFormatter {
    fun format(text: String?): CharSequence = SpannableString(text.orEmpty()).apply {
        Regex("@\\w+").findAll(this).forEach { setSpan(StyleSpan(Typeface.BOLD), it.range.first, it.range.last + 1, 0) }
    }
}

/** The app's analytics: each event goes to the analytics services (Analytics). */
object AnalyticsUtil {
    fun logEvent(name: String, params: Bundle) = Analytics.logEvent(name, params)

    fun logSimpleEvent(name: String) = logEvent(name, Bundle())

    fun logAdEvent(name: String, event: AdEventCustom, data: ExoNotificationData?, mediaType: String) =
        logEvent(name, Bundle().apply {
            putValue("adType", event.ad?.contentType)
            putValue("contentId", data?.getContentId())
            putValue("mediaType", mediaType)
        })

    fun logContentEvent(
        entitySubType: String, contentId: String, parentId: String?, eventName: String, source: String,
        duration: String = "", playedDuration: String = "", catalogId: String = "", catalogTitle: String = "",
        contentTitle: String = "", catalogFollow: String = ""
    ) = logEvent(eventName, Bundle().apply {
        listOf(
            "entitySubType" to entitySubType, "contentId" to contentId, "parentId" to parentId, "source" to source,
            "duration" to duration, "durationPlayed" to playedDuration, "catalogId" to catalogId,
            "catalogTitle" to catalogTitle, "contentTitle" to contentTitle, "catalogFollow" to catalogFollow
        ).forEach { (key, value) -> putValue(key, value) }
    })
}

/** The engagement tracker's events (names with spaces). */
object EventTracker {
    fun track(context: Context, name: String, params: Bundle) = Analytics.logEvent(name, params)

    fun trackEvent(context: Context, name: String) = track(context, name, Bundle())
}

object DeviceUtils {
    private var lastClick: Long? = null

    /** True for a click that comes within half a second of the one before. */
    fun isClickBlocked(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val blocked = lastClick?.let { now - it in 0 until 500 } == true
        lastClick = now
        return blocked
    }

    fun isTablet(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}

/** Calls back (true, value) once the delay has passed since the last schedule; cancel drops it. */
class DelayedAction<T>(private val delayMs: Long = 500, private val callback: (Boolean, T?) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())

    fun schedule(value: T) {
        handler.postDelayed({ callback(true, value) }, delayMs)
    }

    fun cancel() = handler.removeCallbacksAndMessages(null)
}

/** A value emitted once to its observers. */
class EventLiveData<T> : MutableLiveData<T>() {
    fun emit(value: T) = updateValue(value)
}

/** The device's orientation, from its sensor. */
class AppOrientation(val isLandscape: Boolean)

class AppOrientationListener(context: Context, private val callback: (AppOrientation) -> Unit) : OrientationEventListener(context) {
    override fun onOrientationChanged(degrees: Int) {
        if (degrees != ORIENTATION_UNKNOWN) callback(AppOrientation(degrees in 60..120 || degrees in 240..300))
    }
}

fun createOrientationListener(activity: Activity, enabled: Boolean, callback: (AppOrientation) -> Unit) =
    AppOrientationListener(activity, callback).also { if (enabled) it.enable() }

fun Float.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()

/** Milliseconds as the pattern shows them: 15000 with "mm:ss" gives "00:15". */
fun formatDuration(ms: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

/** Shows the dialog unless the screen's state is already saved. */
fun DialogFragment.showSafely(manager: FragmentManager, tag: String) {
    if (!manager.isStateSaved) show(manager, tag)
}

/** Sets the value on the main thread, posts it from any other. */
fun <T> MutableLiveData<T>.updateValue(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}

fun Context.fetchColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.fetchDrawable(@DrawableRes id: Int) = ContextCompat.getDrawable(this, id)

fun View.setVisibilityOrNot(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
