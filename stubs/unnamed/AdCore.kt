// Stand-in for the ad SDK's native ad engine behind AdServiceDelegate (and a custom format ad).
// There is no ad server here: what the engine would report to it (impressions, clicks, interactions,
// touches, mutes) is kept in [reports], in order; a destroyed ad reports nothing more.
package unnamed

import android.os.Bundle
import com.google.android.gms.ads.internal.client.zzcs
import com.google.android.gms.ads.internal.client.zzcw
import com.google.android.gms.ads.internal.client.zzdg
import com.google.android.gms.ads.internal.client.zzdn
import java.util.concurrent.atomic.AtomicReference

class AdCore(mediaContent: AdMediaContent?, val isCustomClickEnabled: Boolean) {
    val mediaContentHolder = AtomicReference(mediaContent)
    val responseInfo = zzdn()
    val reports = mutableListOf<String>()
    var destroyed = false
        private set
    var adListener: AdEventListener? = null
    var muteListener: zzcw? = null
    var paidEventListener: zzdg? = null

    fun destroy() {
        destroyed = true
    }

    fun muteAd(reason: zzcs?) = report("mute")

    fun recordInteraction() = report("interaction")

    fun recordCustomClick() = report("customClick")

    fun cancelClick() = report("cancelClick")

    fun reportTouchEvent(event: Bundle?) = report("touch")

    fun recordImpression(extras: Bundle?) = report("impression")

    /** The click's bundle names the asset clicked under [ASSET]. */
    fun performClick(click: Bundle?) = report("click:" + click?.getString(ASSET))

    private fun report(what: String) = !destroyed && reports.add(what)

    companion object {
        const val ASSET = "asset"
    }
}
