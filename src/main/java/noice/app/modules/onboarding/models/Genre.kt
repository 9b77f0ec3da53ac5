package noice.app.modules.onboarding.models

import android.os.Parcel
import android.os.Parcelable

/** A genre of catalogs and contents. */
data class Genre(val id: String?, val name: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel) = Genre(parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<Genre>(size)
    }
}
