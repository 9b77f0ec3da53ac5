package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Shared content: the base of what the app hands to a share target or a cast receiver. */
abstract class ShareContent<P, B> : Parcelable {
    constructor(parcel: Parcel)

    override fun writeToParcel(out: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0
}
