package noice.app.exoplayer.cast

import androidx.mediarouter.media.MediaRouter

/** Told of the routes that come, go, are selected and unselected. */
interface RouteListener {
    fun onRouteSelected(routeInfo: MediaRouter.RouteInfo)
    fun onRouteRemoved(route: MediaRouter.RouteInfo)
    fun onRouteAdded(routeInformation: List<MediaRouter.RouteInfo>)
    fun onRouteUnselected(routeInfo: MediaRouter.RouteInfo)
}

/** Hands the media router's route changes to a RouteListener. */
class MediaRouterCallback(private val listener: RouteListener) : MediaRouter.Callback() {
    override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) =
        listener.onRouteSelected(route)

    override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) =
        listener.onRouteUnselected(route)

    override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) = listener.onRouteAdded(listOf(route))

    override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) = listener.onRouteRemoved(route)
}
