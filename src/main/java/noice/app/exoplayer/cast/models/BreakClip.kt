package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Defines a clip within a break.
 */
data class BreakClip(
    /**
     * Each break clip has its own ID.
     */
    val id: String?,
    /**
     * The VAST ads request of this clip.
     */
    val vastAdsRequest: VastAdsRequest?
) :
    Parcelable {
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
        out.writeString(id)
        // A presence flag precedes the nested object. The creator reads this flag before
        // delegating to VastAdsRequest.CREATOR. If the two sides disagree, every later read is
        // misaligned.
        if (vastAdsRequest == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            vastAdsRequest.writeToParcel(out, flags)
        }
    }

    /**
     * Implement the Parcelable interface.
     */
    class BreakClipParcelCreator : Parcelable.Creator<BreakClip> {
        override fun createFromParcel(parcel: Parcel): BreakClip {
            return BreakClip(
                id = parcel.readString(),
                vastAdsRequest = if (parcel.readInt() == 0) null else VastAdsRequest.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<BreakClip?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BreakClip> = BreakClipParcelCreator()
    }
}
