package noice.app.modules.media.model

import android.os.Parcel
import android.os.Parcelable

/** A user's playlist as the app's API sends it. */
data class Playlist(
    val id: String?,
    val title: String?,
    val description: String?,
    val contentCount: Int?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as Int?
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeValue(contentCount)
    }

    companion object CREATOR : Parcelable.Creator<Playlist> {
        override fun createFromParcel(parcel: Parcel): Playlist = Playlist(parcel)

        override fun newArray(size: Int): Array<Playlist?> = arrayOfNulls(size)
    }
}
