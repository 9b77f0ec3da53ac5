/*
 * Holds three nullable strings and parcels them in declaration order. Reading is done by a
 * secondary constructor, and the companion object named CREATOR is itself the Parcelable.Creator,
 * so it needs no separate @JvmField property.
 */
package noice.app.model

import android.os.Parcel
import android.os.Parcelable

data class TagData(
        val entityId: String?,
        val tagId: String?,
        val title: String?
) : Parcelable {

    /**
     * Reads the three strings in the same order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entityId)
        parcel.writeString(tagId)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<TagData> {
        override fun createFromParcel(parcel: Parcel): TagData {
            return TagData(parcel)
        }

        override fun newArray(size: Int): Array<TagData?> {
            return arrayOfNulls(size)
        }
    }
}
