// Stand-in for the ad SDK's asset store behind AdServiceDelegate: the assets of one native ad as the
// ad server would send them.
package unnamed

import android.os.Bundle
import com.google.android.gms.ads.internal.client.zzcs
import com.google.android.gms.ads.internal.client.zzdq

class AdAssets @JvmOverloads constructor(
    val headline: String? = null,
    val body: String? = null,
    val callToAction: String? = null,
    val advertiser: String? = null,
    val price: String? = null,
    val store: String? = null,
    val images: List<AdImage> = emptyList(),
    val icon: AdImage? = null,
    val starRating: Double = 0.0,
    val extras: Bundle = Bundle(),
    val attribution: AdAttribution? = null,
    val videoController: zzdq? = null,
    val muteReasons: List<zzcs> = emptyList(),
    /** What handles a custom mute; the reasons show only with one. */
    val muteHandler: Any? = null,
) {
    val wrappedAssets: WrappedObject
        get() = ObjectWrappers.wrap(this)
}
