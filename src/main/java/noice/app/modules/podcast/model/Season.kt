package noice.app.modules.podcast.model

import android.os.Parcel
import android.os.Parcelable

/** A season of a catalog. */
data class Season(val id: String?, val title: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel) = Season(parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<Season>(size)
    }
}
