/*
 * Carries a cast playback event naming a break clip and break, with optional media time, index and
 * total, and moves it through a Parcel. Strings are written directly, while each numeric field
 * gets a 0 or 1 marker first. EventCreator reads the fields in the same order they are written.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

data class Event(
        val breakClipId: String?,
        val breakId: String?,
        val currentMediaTime: Double?,
        val index: Int?,
        val total: Int?,
        val type: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = EventCreator()
    }
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(breakClipId)
        dest.writeString(breakId)
        // A marker precedes each number, since primitives cannot carry null; null writes only 0.
        if (currentMediaTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(currentMediaTime)
        }
        if (index == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // An index of 3 writes 1 then 3, and the reader consumes the second int only after
            // seeing 1.
            dest.writeInt(index)
        }
        if (total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(total)
        }
        dest.writeString(type)
    }

    class EventCreator : Parcelable.Creator<Event> {
        override fun createFromParcel(inParcel: Parcel): Event {
            // These arguments are evaluated top to bottom, matching the write order; swapping two
            // of them would misread the stream.
            return Event(
                    breakClipId = inParcel.readString(),
                    breakId = inParcel.readString(),
                    currentMediaTime = if (inParcel.readInt() == 0) null else inParcel.readDouble(),
                    index = if (inParcel.readInt() == 0) null else inParcel.readInt(),
                    total = if (inParcel.readInt() == 0) null else inParcel.readInt(),
                    type = inParcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
