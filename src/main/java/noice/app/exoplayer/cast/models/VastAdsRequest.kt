/*
 * Parcels a single optional ad tag URL, written with writeString and read back with readString, so
 * null survives the round trip.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

data class VastAdsRequest(
        val adTagUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VastAdsRequest> = VastAdsRequestCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(adTagUrl)

    class VastAdsRequestCreator : Parcelable.Creator<VastAdsRequest> {
        // This single read is the counterpart of the one write, and there are no markers to skip.
        override fun createFromParcel(inParcel: Parcel): VastAdsRequest = VastAdsRequest(inParcel.readString())

        override fun newArray(size: Int): Array<VastAdsRequest?> = arrayOfNulls(size)
    }
}
