/*
 * Holds app settings plus nested types for support channels, a profile subscription banner and
 * live config. Most fields are nullable, so readers must handle missing values.
 * subscription_profile_banner and fetchTime are the only ones that are not.
 */
package noice.app.model

import noice.app.model.appconfig.SplashConfig
import com.google.gson.JsonObject

data class AppCDNConfig(
  var amplitude_experiments: JsonObject?,
  var supportSocialChannels: SupportSocialChannels?,
  var live_android: ExLiveConfig?,
  var fetchTime: Long,
  var subscription_profile_banner: SubscriptionProfileBanner,
  var alphaAdEnable: Boolean?,
  var subscription_page_url: String?,
  var survey_subscription_cancel_reason: String?,
  var bannerAdOnVideoPlayer: Boolean?,
  var splash_config: SplashConfig?,
  var make_video_default: Boolean?,
  var enableSubscription: Boolean?,
  var userBanUrl: String?,
  var tabLabelBaruSimilarCatalogs: Boolean?,
  var nativeAdsConfig: GadConfig?,
  var playStoreEnabled: Boolean? = null
) {
  /** Whether the player may switch a queue of videos to video by itself. */
  fun isVideoSwitchEnabled(): Boolean? = make_video_default

  data class SupportSocialChannels(
    var telegram: String?,
    var whatsApp: String?,
    var email: String?,
  ) {
    companion object {
      /**
       * Fixed values kept as constants, separate from the nullable channel fields of each
       * instance.
       */
      const val TELEGRAM_CHANNEL = "examplehelpdesk"
      const val WHATSAPP_NUMBER = "+6280000000000"
      const val SUPPORT_EMAIL = "helpdesk@mail.example"
    }
  }

  /**
   * Text for a subscription banner; the title, description and button title may each be null.
   */
  data class SubscriptionProfileBanner(
    var title: String?,
    var description: String?,
    var button_title: String?
  )


  /**
   * AgoraConfig is a plain class, not a data class, so it has no generated equals, hashCode or
   * copy.
   */
  class AgoraConfig(
    val primary: Int? = null,
    val secondary: Int? = null,
    val tertiary: Int? = null
  )

  /**
   * Live settings hold only an optional AgoraConfig.
   */
  data class ExLiveConfig(
    var agoraConfig: AgoraConfig?
  )
}
