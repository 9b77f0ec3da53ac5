/*
 * Wraps a loaded custom-format or standard native ad so it can be posted as an event on a shared
 * event bus.
 */
package noice.app.modules.ads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import unnamed.EventBusHolder

data class GamEvent(
    val customAd: NativeCustomFormatAd? = null,
    val nativeAd: NativeAd? = null) {
  /**
   * Posts this instance itself, so subscribers receive whichever of the two ads was set.
   */
  fun post() {
    EventBusHolder.eventBus.post(this)
  }
}
