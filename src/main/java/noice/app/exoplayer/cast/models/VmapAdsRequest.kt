/*
 * Makes an ad tag URL parcelable: writeToParcel stores its one nullable string, and CREATOR
 * rebuilds the object by reading that string back.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

data class VmapAdsRequest(
  val adTagUrl: String?
): Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(adTagUrl)
  }

  class VmapAdsRequestCreator : Parcelable.Creator<VmapAdsRequest> {
    override fun createFromParcel(parcel: Parcel): VmapAdsRequest {
      return VmapAdsRequest(parcel.readString())
    }

    override fun newArray(size: Int): Array<VmapAdsRequest?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VmapAdsRequest> = VmapAdsRequestCreator()
  }
}
