// Stand-in for the small ad SDK types that AdServiceDelegate, OverlayLauncher and JsonSinkAdapter
// name: listeners, the log, the CSI reporter, the feature flags and the object wrapper.
package unnamed

import android.content.Context
import android.util.Log
import com.google.android.gms.internal.ads.zzboj
import org.json.JSONObject

/** Listens for a native ad's events. */
interface AdEventListener

/** The attribution (ad badge) of a native ad. */
class AdAttribution

/** The view that hosts an ad. */
interface AdHost

/** Handles a request to open an ad's full-screen overlay. */
interface OverlayHandler {
    fun handle(enabled: Boolean, context: Context, host: AdHost?)
}

/** Gives the overlay info (an AdOverlayInfoParcel). */
fun interface OverlayInfoSource {
    fun get(): Any?
}

/** Where JSON responses come from. */
interface JsonResponseSource

interface JsonResponseListener {
    fun sendJson(responseJson: JSONObject)
    fun sendString(responseString: String)
}

interface JsonResultSink {
    fun acceptJson(json: JSONObject)
    fun acceptWrapped(wrapped: zzboj)
}

object AdLog {
    @JvmStatic
    fun logError(message: String, error: Throwable) {
        Log.e("Ads", message, error)
    }
}

/** Sends the client-side timing (CSI) pings; there is no server here, so they are counted. */
class CsiReporter {
    var pingsSent = 0
        private set

    fun sendCsiPing() {
        pingsSent++
    }
}

/** The ad SDK's feature flags: the value set, or else the flag's default. */
class AdFlags {
    private val values = HashMap<String, Any>()

    fun getValue(flag: String): Any? = values[flag] ?: defaults[flag]

    fun setValue(flag: String, value: Any) {
        values[flag] = value
    }

    companion object {
        const val RESPONSE_INFO_ENABLED = "response_info_enabled"
        private val defaults = mapOf(RESPONSE_INFO_ENABLED to true)
    }
}

/** An object handed across the ad SDK's binders. */
class WrappedObject(val value: Any?)

object ObjectWrappers {
    @JvmStatic
    fun wrap(value: Any?) = WrappedObject(value)
}
