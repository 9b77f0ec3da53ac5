/*
 * Bundles a link, image URL, text, several optional nested objects, string tags and two flags into
 * one value that Android can pass between components as a Parcelable. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them, so the two have to change together.
 * Three nested objects are written inline after a 0/1 presence marker. Channel, content and the
 * Uri go through writeParcelable instead. CREATOR rebuilds instances through the parcel
 * constructor.
 */
package noice.app.modules.media.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import noice.app.model.ExoNotificationData
import noice.app.modules.live.model.LiveRoom
import noice.app.modules.podcast.model.Channel
import noice.app.modules.podcast.model.Content

data class Share(
    var deepLink: String? = null,
    var imageUrl: String? = null,
    var text: String? = null,
    var exoNotificationData: ExoNotificationData? = null,
    var channel: Channel? = null,
    var playlist: Playlist? = null,
    var content: Content? = null,
    var liveRoom: LiveRoom? = null,
    var socialMediaType: String? = null,
    var isRadio: Boolean = false,
    var id: String? = null,
    var entityType: String? = null,
    var entitySubType: String? = null,
    var isFromMediaPlayer: Boolean = false,
    var screenShotUri: Uri? = null
) : Parcelable {
    /**
     * Reads each slot back in write order. For example, a 0 marker before the playlist slot gives
     * null and skips Playlist.CREATOR, while any nonzero marker reads the playlist's own fields
     * next. Booleans come back true for any nonzero int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ExoNotificationData.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(Share::class.java.classLoader),
        if (parcel.readInt() == 0) null else Playlist.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(Share::class.java.classLoader),
        if (parcel.readInt() != 0) LiveRoom.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readParcelable(Share::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deepLink)
        parcel.writeString(imageUrl)
        parcel.writeString(text)
        // The marker tells the reader whether inline fields follow; dropping it would shift every
        // later read out of step.
        if (this.exoNotificationData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.exoNotificationData!!.writeToParcel(parcel, flags)
        }
        // writeParcelable stores the class name with the object, so the reader needs only the
        // class loader and no separate marker.
        parcel.writeParcelable(channel, flags)
        if (this.playlist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.playlist!!.writeToParcel(parcel, flags)
        }
        parcel.writeParcelable(content, flags)
        if (this.liveRoom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.liveRoom!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(socialMediaType)
        // Booleans are stored as 1 or 0 ints.
        parcel.writeInt(if (isRadio) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(entityType)
        parcel.writeString(entitySubType)
        parcel.writeInt(if (isFromMediaPlayer) 1 else 0)
        parcel.writeParcelable(screenShotUri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Share> {
        override fun createFromParcel(parcel: Parcel): Share {
            return Share(parcel)
        }

        override fun newArray(size: Int): Array<Share?> {
            return arrayOfNulls(size)
        }
    }
}
