package unnamed

import android.net.Uri
import com.google.gson.Gson
import noice.app.model.ExoNotificationData

/** The queue items by media id, for the media session. */
object MediaDataStore {
    fun getNotificationData(mediaId: String): ExoNotificationData? = QueueManager.findByMediaId(mediaId)
}

/** Ad tag URLs. */
object AdTagHelper {
    /** Adds the extra ad request parameters ("key=value&...") to the tag's query. */
    fun prepareAdTagUri(adParams: String?, uri: Uri): Uri =
        if (adParams.isNullOrEmpty()) uri else Uri.parse(uri.toString() + (if (uri.query == null) "?" else "&") + adParams)
}

/** A channel's contact, kept in the channel's data as JSON: the radio's stream URL and a name. */
class Contact(val url: String?, val name: String?)

object CatalogParser {
    private val gson = Gson()

    /** Null when there is no data or it is not a contact. */
    fun parseContact(json: String?): Contact? =
        if (json.isNullOrEmpty()) null else runCatching { gson.fromJson(json, Contact::class.java) }.getOrNull()
}
