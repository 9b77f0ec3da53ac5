/*
 * Stand-in for the analytics services behind the app's analytics wrappers (event logging, an engagement
 * tracker with user attributes), whose SDKs are not here: each event or attribute is written to the log
 * under the tag "Analytics", with its parameters.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log

object Analytics {
    /** The callers that write Analytics.instance reach this same object. */
    val instance get() = this

    fun logEvent(name: String, params: Bundle) {
        Log.i("Analytics", "$name ${params.keySet().sorted().associateWith { params.get(it) }}")
    }
}

/** The properties of a tracked event. */
class EventProperties {
    val values = linkedMapOf<String, Any?>()
}

object AnalyticsTracker {
    fun addProperty(properties: EventProperties, key: String, value: Any?) {
        properties.values[key] = value
    }

    fun trackEvent(context: Context, name: String, properties: EventProperties) {
        Log.i("Analytics", "$name ${properties.values}")
    }

    fun setUserAttribute(context: Context, name: String, value: Any?) {
        Log.i("Analytics", "user $name = $value")
    }

    /** A setting's key turned "on" or "off". */
    fun trackToggle(context: Context, key: String, state: String) {
        Log.i("Analytics", "toggle $key $state")
    }
}

/** An event built up parameter by parameter, then tracked. */
class AnalyticsEvent private constructor() {
    private val params = Bundle()

    fun addParam(key: String, value: Any?) = apply { params.putValue(key, value) }

    fun track(name: String) = Analytics.logEvent(name, params)

    // The same builder under the player's names.
    fun add(key: String, value: Any?) = addParam(key, value)

    fun send(name: String) = track(name)

    companion object {
        fun newEvent() = AnalyticsEvent()

        fun create() = AnalyticsEvent()
    }
}
