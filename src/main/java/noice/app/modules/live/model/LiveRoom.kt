package noice.app.modules.live.model

import android.os.Parcel
import android.os.Parcelable
import noice.app.model.user.User

/** A live audio room. */
class LiveRoom(val id: String? = null) : Parcelable {
    var title: String? = null
    var contentType: String? = null
    var contentId: String? = null
    var description: String? = null
    var catalogId: String? = null
    var createdAt: String? = null
    var displayAds: Boolean? = null
    var roomHost: RoomHost? = null
    var data: RoomData? = null

    /** The room's host. */
    class RoomHost(val user: User?)

    /** What the room leaves: its recording. */
    class RoomData(val recordingUrl: String?)

    constructor(parcel: Parcel) : this(parcel.readString()) {
        title = parcel.readString()
        contentType = parcel.readString()
        contentId = parcel.readString()
        description = parcel.readString()
        catalogId = parcel.readString()
        createdAt = parcel.readString()
        displayAds = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        roomHost = if (parcel.readInt() == 0) null else RoomHost(parcel.readParcelable(User::class.java.classLoader))
        data = if (parcel.readInt() == 0) null else RoomData(parcel.readString())
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(contentType)
        parcel.writeString(contentId)
        parcel.writeString(description)
        parcel.writeString(catalogId)
        parcel.writeString(createdAt)
        parcel.writeValue(displayAds)
        parcel.writeInt(if (roomHost == null) 0 else 1)
        roomHost?.let { parcel.writeParcelable(it.user, flags) }
        parcel.writeInt(if (data == null) 0 else 1)
        data?.let { parcel.writeString(it.recordingUrl) }
    }

    companion object CREATOR : Parcelable.Creator<LiveRoom> {
        override fun createFromParcel(parcel: Parcel): LiveRoom = LiveRoom(parcel)

        override fun newArray(size: Int): Array<LiveRoom?> = arrayOfNulls(size)
    }
}
