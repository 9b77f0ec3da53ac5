/*
 * Wraps an IMA ad event, a progress update, an ad error or a UI marker in one object, which
 * dispatch posts on a shared event bus. Each secondary constructor fills one kind and leaves the
 * others null.
 */
package noice.app.model

import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import unnamed.EventBusHolder

data class AdEventCustom(
  var type: AdEvent.AdEventType? = null,
  var ad: Ad? = null,
  val videoProgressUpdate: VideoProgressUpdate? = null,
  val adErrorCustom: AdErrorCustom? = null,
  val uiEventId: Int = -1
) {
  companion object {
    /**
     * Marker ids for the uiEventId constructor. Every other constructor sets uiEventId to -1, so
     * -1 means the event is not a UI marker.
     */
    const val START_UI = 123
    const val END_UI = 124
  }

  constructor(uiEventId: Int) : this(null, null, null, null, uiEventId)

  constructor(videoProgressUpdate: VideoProgressUpdate?, ad: Ad?) : this(
    null,
    ad,
    videoProgressUpdate,
    null,
    -1
  )

  constructor(adErrorCustom: AdErrorCustom) : this(null, null, null, adErrorCustom, -1)

  // Posts this event on the shared event bus
  fun dispatch() {
    EventBusHolder.getInstance().post(this)
  }

}
