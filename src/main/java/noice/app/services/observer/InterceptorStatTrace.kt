package noice.app.services.observer

/** One network call as the app's interceptor records it: request or response, its URL and size in bytes. */
class InterceptorStatTrace(val type: Type, val url: String, val size: Long) {
    enum class Type { REQUEST, RESPONSE }
}
