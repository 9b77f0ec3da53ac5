package noice.app.modules.live.model

import android.os.Parcel
import android.os.Parcelable

/** A live audio room. */
class LiveRoom(val id: String? = null) : Parcelable {
    var title: String? = null
    var contentType: String? = null

    constructor(parcel: Parcel) : this(parcel.readString()) {
        title = parcel.readString()
        contentType = parcel.readString()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(contentType)
    }

    companion object CREATOR : Parcelable.Creator<LiveRoom> {
        override fun createFromParcel(parcel: Parcel): LiveRoom = LiveRoom(parcel)

        override fun newArray(size: Int): Array<LiveRoom?> = arrayOfNulls(size)
    }
}
