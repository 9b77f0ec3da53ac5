/*
 * Keeps the app's cast routing state in one singleton: the discovered Cast routes, the selected
 * route and a casting flag. Route changes are republished as CastEvent values on a shared flow.
 * Object init builds a selector for remote-playback routes and wraps a RouteCallback in a
 * MediaRouterCallback, so addCallback and removeCallback can register and unregister with the
 * app's MediaRouter. RouteCallback first updates the route list or the selected route, then emits
 * an event. Screens receive events through subscribeCastEvents for as long as their lifecycle
 * scope lives.
 */
package noice.app.exoplayer.cast

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import noice.app.BaseApplication

@Suppress("MemberVisibilityCanBePrivate", "unused")
object CastManager {
    /**
     * SupervisorJob stops one failed emit from cancelling the scope. Each event is emitted from
     * its own launch on the multi-threaded IO dispatcher, so two events sent close together may
     * reach collectors in either order.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private lateinit var mSelector: MediaRouteSelector
    private var selectedRoute: MediaRouter.RouteInfo? = null
    @JvmField
    var casting: Boolean = false
    @JvmField
    var routes = ArrayList<MediaRouter.RouteInfo>()

    private lateinit var mMediaRouterCallback: MediaRouterCallback

    /**
     * There is no replay and no buffer. An event emitted while nobody collects is lost, and emit
     * suspends until every current collector has taken it.
     */
    private val _events = MutableSharedFlow<CastEvent>()

    /** The callers that write CastManager.instance reach this same object. */
    val instance get() = this

    fun getCasting(): Boolean = casting

    fun isCasting(): Boolean = casting

    fun setCasting(casting: Boolean) {
        this.casting = casting
    }

    fun getRoutes(): ArrayList<MediaRouter.RouteInfo> = routes

    fun setSelectedRoute(route: MediaRouter.RouteInfo?) {
        selectedRoute = route
    }

    fun getSelectedRoute(): MediaRouter.RouteInfo? = selectedRoute

    /**
     * This runs on first access to the object, after the properties above are set. So the selector
     * and callback exist before addCallback or removeCallback can use them.
     */
    init {
        initialize()
    }

    fun invokeCastDeviceEvent(event: CastEvent) {
        scope.launch { _events.emit(event) }
    }

    /**
     * Active scanning goes on until removeCallback unregisters this same callback instance.
     */
    fun addCallback() {
        val mediaRouter = MediaRouter.getInstance(BaseApplication.getAppContext())
        mediaRouter.addCallback(
            mSelector, mMediaRouterCallback,
            MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN
        )
    }

    fun removeCallback() {
        val mediaRouter = MediaRouter.getInstance(BaseApplication.getAppContext())
        mediaRouter.removeCallback(mMediaRouterCallback)
    }

    /**
     * Each call makes a new callback object, and removeCallback only unregisters whichever
     * instance is current at that moment.
     */
    fun initialize() {
        mSelector = MediaRouteSelector.Builder()
            .addControlCategory("android.media.intent.category.REMOTE_PLAYBACK")
            .build()
        mMediaRouterCallback = MediaRouterCallback(RouteCallback())
    }

    /**
     * collectLatest cancels an action that is still running for an earlier event when a newer one
     * arrives. Collection ends when the owner's lifecycle scope is cancelled.
     */
    fun subscribeCastEvents(lifecycleOwner: LifecycleOwner, action: suspend (CastEvent) -> Unit) {
        lifecycleOwner.lifecycleScope.launch {
            _events.collectLatest(action)
        }
    }

    data class CastEvent(val event: CastEventType)

    enum class CastEventType { UPDATED, SELECTED, UNSELECTED }

    internal class RouteCallback : RouteListener {
        /**
         * The route is stored before the event is launched, so a subscriber that calls
         * getSelectedRoute on SELECTED sees the new route.
         */
        override fun onRouteSelected(routeInfo: MediaRouter.RouteInfo) {
            CastManager.setSelectedRoute(routeInfo)
            CastManager.invokeCastDeviceEvent(CastEvent(CastEventType.SELECTED))
        }

        /**
         * UPDATED is emitted even when the removed route was never in the list.
         */
        override fun onRouteRemoved(route: MediaRouter.RouteInfo) {
            if (CastManager.getRoutes().contains(route)) {
                CastManager.getRoutes().remove(route)
            }
            CastManager.invokeCastDeviceEvent(CastEvent(CastEventType.UPDATED))
        }

        override fun onRouteAdded(routeInformation: List<MediaRouter.RouteInfo>) {
            // Keep only routes that belong to Cast devices
            for (route in routeInformation) {
                // This is null for routes without Cast device extras, and those routes are
                // skipped. A route already in the list is not added again.
                val device = CastDevice.getFromBundle(route.extras)
                device?.let {
                    if (not(CastManager.getRoutes().contains(route))) CastManager.getRoutes().add(route)
                }
            }
            // This fires even when nothing was added, for example when the list is empty or no
            // route had Cast extras.
            CastManager.invokeCastDeviceEvent(CastEvent(CastEventType.UPDATED))
            Log.d("TAG", "onRouteAdded: name=" + CastManager.getRoutes())
        }

        /**
         * selectedRoute is not cleared here, so getSelectedRoute still returns the last selected
         * route after UNSELECTED.
         */
        override fun onRouteUnselected(routeInfo: MediaRouter.RouteInfo) {
            CastManager.invokeCastDeviceEvent(CastEvent(CastEventType.UNSELECTED))
        }
    }
}
