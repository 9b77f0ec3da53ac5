package noice.app.rest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import noice.app.utils.PrefUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import unnamed.ApiResponse

/**
 * Makes the repositories' HTTP calls to the app's API. The base URL is the system property
 * noice.api.url (default http://127.0.0.1:8080/, where the stand-in server of stubs/apiserver listens).
 * Each call returns LiveData that holds LOADING, then SUCCESS or ERROR; the user's authorization, when
 * there is one, goes with every request. A cached GET answers from the last answer to the same URL.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "noice.api.url"

    private val gson = Gson()
    private val http = OkHttpClient()
    private val cache = ConcurrentHashMap<String, String>()

    inline fun <reified T> get(
        path: String,
        query: Map<String, String?> = emptyMap(),
        cached: Boolean = false,
        noinline onSuccess: (T) -> Unit = {}
    ): LiveData<Resource<T>> = call(object : TypeToken<T>() {}.type, "GET", path, query, null, cached, onSuccess)

    inline fun <reified T> send(
        method: String,
        path: String,
        body: RequestBody,
        noinline onSuccess: (T) -> Unit = {}
    ): LiveData<Resource<T>> = call(object : TypeToken<T>() {}.type, method, path, emptyMap(), body, false, onSuccess)

    /** Forgets the cached answers of the URLs that match. */
    fun clearCache(matching: (String) -> Boolean) {
        cache.keys.removeIf(matching)
    }

    fun json(value: Any?): RequestBody = gson.toJson(value).toRequestBody("application/json".toMediaType())

    /** A multipart form: the body as JSON in the part "body", then one part per entry of the map. */
    fun form(body: Any?, parts: Map<String, RequestBody>): RequestBody =
        MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            addFormDataPart("body", gson.toJson(body))
            parts.forEach { (name, value) -> addFormDataPart(name, null, value) }
        }.build()

    fun <T> call(
        type: Type,
        method: String,
        path: String,
        query: Map<String, String?>,
        body: RequestBody?,
        cached: Boolean,
        onSuccess: (T) -> Unit
    ): LiveData<Resource<T>> {
        val url = (System.getProperty(BASE_URL_PROPERTY) ?: "http://127.0.0.1:8080/").toHttpUrl().newBuilder()
            .addPathSegments(path)
            .apply { query.forEach { (key, value) -> if (value != null) addQueryParameter(key, value) } }
            .build().toString()
        val stored = if (cached) cache[url] else null
        if (stored != null) return MutableLiveData(Resource.success(gson.fromJson<T>(stored, type), 200))

        val live = MutableLiveData(Resource.loading<T>())
        val request = Request.Builder().url(url).method(method, body)
            .apply { PrefUtils.getAuthorization()?.let { header("Authorization", it) } }
            .build()
        http.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                live.postValue(Resource.error(e.message, exception = e))
            }

            override fun onResponse(call: Call, response: Response) {
                live.postValue(response.use {
                    val text = it.body?.string().orEmpty()
                    try {
                        val parsed = gson.fromJson<T>(text, type)
                        if (it.isSuccessful) {
                            if (method == "GET") cache[url] = text
                            parsed?.let(onSuccess)
                            Resource.success(parsed, it.code)
                        } else {
                            Resource.error((parsed as? ApiResponse<*>)?.message ?: it.message, it.code, parsed)
                        }
                    } catch (e: RuntimeException) {
                        Resource.error(e.message, it.code, exception = e)
                    }
                })
            }
        })
        return live
    }
}
