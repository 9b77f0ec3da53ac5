package unnamed

/**
 * The envelope of every answer of the app's API: the payload in data, the server's code and message,
 * and, on a refusal, the error with its body's message.
 */
open class ApiResponse<T>(
    @get:JvmName("data") val data: T? = null,
    val code: Int? = null,
    val message: String? = null,
    val error: Error? = null
) {
    /** The getter form that the player's code calls. */
    fun getData(): T? = data

    class Error(val body: Body? = null) {
        class Body(val message: String? = null)
    }
}

/** The same envelope under the names other callers use. */
typealias BaseResponse<T> = ApiResponse<T>
typealias ApiData<T> = ApiResponse<T>
