/*
 * Stand-in for the analytics SDKs the app reports to (product analytics and the engagement
 * tracker), which cannot be had here: each event is written to the device log.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log

/** Product analytics: named events with their parameters. */
object Analytics {
    fun logEvent(name: String, params: Bundle) {
        Log.i("Analytics", "$name ${params.keySet().associateWith { params.get(it) }}")
    }
}

/** The engagement tracker: a setting's key turned "on" or "off". */
object AnalyticsTracker {
    fun trackToggle(ctx: Context, key: String, state: String) {
        Log.i("AnalyticsTracker", "${ctx.packageName} toggle $key $state")
    }
}
