package noice.app.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID
import noice.app.BaseApplication
import noice.app.model.AppCDNConfig
import noice.app.model.appconfig.AdConfig
import noice.app.model.appconfig.AppConfig
import noice.app.model.user.User
import noice.app.modules.coins.model.CoinPurchase

/**
 * The app's stored settings and session, kept in SharedPreferences; objects are stored as JSON.
 * The user and the CDN config are read both as properties and through getter functions.
 */
object PrefUtils {
    private const val FILE = "app_prefs"
    private val gson = Gson()

    private val prefs get() = BaseApplication.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private inline fun <reified T> read(key: String): T? =
        prefs.getString(key, null)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    private fun write(key: String, value: Any?) = prefs.edit().putString(key, value?.let(gson::toJson)).apply()

    @get:JvmName("user")
    var user: User?
        get() = read("user")
        set(value) = write("user", value)

    @get:JvmName("appCDNConfig")
    var appCDNConfig: AppCDNConfig?
        get() = read("cdn_config")
        set(value) = write("cdn_config", value)

    var adConfigs: List<AdConfig>?
        get() = read("ad_configs")
        set(value) = write("ad_configs", value)

    fun getUser(): User? = user

    fun currentUser(): User? = user

    fun getAppCDNConfig(): AppCDNConfig? = appCDNConfig

    fun getCdnConfig(): AppCDNConfig? = appCDNConfig

    fun getAppConfig(): AppConfig? = read("app_config")

    fun getPendingPurchases(): List<CoinPurchase>? = read("pending_purchases")

    /** "<scheme> <token>", sent with every API call. */
    fun getAuthorization(): String? = prefs.getString("authorization", null)

    fun getRefreshToken(): String? = prefs.getString("refresh_token", null)

    fun isLoggedIn(): Boolean = !getAuthorization().isNullOrEmpty()

    /** Identifies a guest: made once, then kept. */
    fun getDeviceId(): String = prefs.getString("device_id", null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }

    fun setQueueTipShown(shown: Boolean) = prefs.edit().putBoolean("queue_tip_shown", shown).apply()

    fun isQueueTipShown(): Boolean = prefs.getBoolean("queue_tip_shown", false)

    fun getQueueTitle(): String? = prefs.getString("queue_title", null)

    fun setQueueTitle(title: String?) = prefs.edit().putString("queue_title", title).apply()

    fun setAppInForeground(inForeground: Boolean) = prefs.edit().putBoolean("app_in_foreground", inForeground).apply()

    fun isAppInForeground(): Boolean = prefs.getBoolean("app_in_foreground", true)

    /** Saved notification settings belong to a signed-in user; a guest has none. */
    fun hasPreferences(): Boolean = isLoggedIn()

    fun setCustomFormatId(id: String?) = prefs.edit().putString("custom_format_id", id).apply()

    /** The highest audio bitrate the player may pick; no limit unless one was chosen. */
    fun getAudioQualityPreference(): Int = prefs.getInt("audio_quality", Int.MAX_VALUE)

    /** Ends the session: the authorization, the user and their data go; the device id and settings stay. */
    fun clearSession(forced: Boolean, context: Context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().apply {
            listOf("authorization", "refresh_token", "user", "has_preferences").forEach(::remove)
        }.apply()
    }
}
