/*
 * Moves a cast information record, made of custom media info, an event and a version string,
 * through an Android Parcel. writeToParcel writes each nested object behind an int presence flag
 * and then the version. CastInfoParcelCreator reads the same values back in the same order, so the
 * two methods must change together. CREATOR is a @JvmField so Android finds it as a static field.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Cast information holding the custom media info, an event and a version.
 */
data class CastInfo(
    val customMediaInfo: CustomMediaInfo?,

    val event: Event?,

    val version: String?
) : Parcelable {

    /**
     * Implement the Parcelable interface.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Implement Parcelable interface.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (customMediaInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customMediaInfo.writeToParcel(out, flags)
        }
        if (event == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            event.writeToParcel(out, flags)
        }
        out.writeString(version)
    }

    /**
     * Implement the Parcelable interface.
     */
    class CastInfoParcelCreator : Parcelable.Creator<CastInfo> {
        override fun createFromParcel(parcel: Parcel): CastInfo {
            // A null event was written as a single 0, so Event.CREATOR is skipped and the next
            // read is the version string.
            return CastInfo(
                customMediaInfo = if (parcel.readInt() == 0) null else CustomMediaInfo.CREATOR.createFromParcel(
                    parcel
                ),
                event = if (parcel.readInt() == 0) null else Event.CREATOR.createFromParcel(parcel),
                version = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CastInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CastInfo> = CastInfoParcelCreator()
    }
}
