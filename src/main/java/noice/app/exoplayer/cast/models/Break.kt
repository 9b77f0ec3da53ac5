package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines a break in a media item.
 */
data class Break(
    /**
     * The list of IDs of the BreakClips associated with this break.
     */
    val breakClipIds: ArrayList<String>?,

    val id: String?,

    val isWatched: Boolean?,

    /**
     * The position where the break starts in the media item.
     */
    val position: Int?
) : Parcelable {
    /**
     * Implement the Parcelable interface.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Implement the Parcelable interface.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order is the wire format. createFromParcel reads the fields in exactly this
        // sequence, so any reordering or new field must be applied to both sides.
        out.writeStringList(breakClipIds)
        out.writeString(id)
        // A nullable primitive takes a flag int first. 0 means null and nothing follows, and 1
        // means the value follows. For example, isWatched = false writes 1 then 0.
        if (isWatched == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isWatched) 1 else 0)
        }
        if (position == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(position)
        }
    }

    /**
     * Implement the Parcelable interface.
     */
    class BreakParcelCreator : Parcelable.Creator<Break> {
        override fun createFromParcel(parcel: Parcel): Break {
            return Break(
                breakClipIds = parcel.createStringArrayList(),
                id = parcel.readString(),
                isWatched = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                position = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Break?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Break> = BreakParcelCreator()
    }
}
