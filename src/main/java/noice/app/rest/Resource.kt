package noice.app.rest

import unnamed.ResourceStatus

/**
 * One state of a call of the app's API: its status, the parsed answer (read as body or data), the
 * HTTP code, a message, and the exception when the call failed before an answer came.
 */
class Resource<T>(
    @get:JvmName("status") val status: ResourceStatus,
    val body: T? = null,
    val code: Int? = null,
    val message: String? = null,
    val exception: Throwable? = null
) {
    @get:JvmName("data")
    val data: T? get() = body

    // The getter forms that the player's code calls.
    fun getStatus(): ResourceStatus = status

    fun getData(): T? = body

    companion object {
        fun <T> loading(): Resource<T> = Resource(ResourceStatus.LOADING)

        fun <T> success(body: T?, code: Int? = null): Resource<T> = Resource(ResourceStatus.SUCCESS, body, code)

        fun <T> error(message: String?, code: Int? = null, body: T? = null, exception: Throwable? = null): Resource<T> =
            Resource(ResourceStatus.ERROR, body, code, message, exception)
    }
}
