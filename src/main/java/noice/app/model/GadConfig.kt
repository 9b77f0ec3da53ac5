/*
 * Holds three nullable string settings and parcels them. writeToParcel writes the fields in
 * constructor order, and CREATOR reads them back in that same order, so the sequence must stay
 * identical in both.
 */
package noice.app.model

import android.os.Parcel
import android.os.Parcelable

data class GadConfig(
        val customNativeAdUnitId: String?,
        val nativeAdUnitId: String?,
        val preferredNativeAdType: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customNativeAdUnitId)
        parcel.writeString(nativeAdUnitId)
        parcel.writeString(preferredNativeAdType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GadConfig> {
            // The positional reads follow the write order, and a string written as null comes back
            // as null.
            override fun createFromParcel(parcel: Parcel): GadConfig {
                return GadConfig(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GadConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

}
