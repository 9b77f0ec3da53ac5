/*
 * Carries a cast media description, including break clips, breaks, custom data, metadata and a
 * VMAP ad request, and flattens it into an Android Parcel and back. writeToParcel emits the fields
 * in a fixed order. CustomMediaInfoCreator reads them back in exactly that order, so adding,
 * removing or reordering a field means changing both sides together. Lists are written as a
 * presence marker, then a count, then each element through its own writeToParcel. The static
 * CREATOR is what Parcel reading uses to rebuild the object.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

data class CustomMediaInfo(
        val breakClips: ArrayList<BreakClip>?,
        val breaks: ArrayList<Break>?,
        val contentId: String?,
        val contentType: String?,
        val contentUrl: String?,
        val customData: CustomData?,
        val duration: Double?,
        val hlsSegmentFormat: String?,
        val hlsVideoSegmentFormat: String?,
        val mediaCategory: String?,
        val metadata: Metadata?,
        val streamType: String?,
        val vmapAdsRequest: VmapAdsRequest?
) : Parcelable {
    override fun describeContents() = 0

    // Nullable values are preceded by a marker: 0 for null, 1 for present
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (breakClips == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count follows the marker so the reader knows how many elements to consume; two
            // clips write 1, 2, then both clip bodies back to back.
            dest.writeInt(breakClips.size)
            breakClips.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (breaks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(breaks.size)
            breaks.forEach { it.writeToParcel(dest, flags) }
        }

        // Strings need no marker because Parcel.writeString accepts null and readString returns
        // it.
        dest.writeString(contentId)
        dest.writeString(contentType)
        dest.writeString(contentUrl)

        if (customData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customData.writeToParcel(dest, flags)
        }

        // A Double is written as a primitive, so null can only travel through the marker.
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(duration)
        }

        dest.writeString(hlsSegmentFormat)
        dest.writeString(hlsVideoSegmentFormat)
        dest.writeString(mediaCategory)

        if (metadata == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadata.writeToParcel(dest, flags)
        }

        dest.writeString(streamType)

        if (vmapAdsRequest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vmapAdsRequest.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomMediaInfo> = CustomMediaInfoCreator()
    }

    class CustomMediaInfoCreator : Parcelable.Creator<CustomMediaInfo> {
        override fun createFromParcel(inParcel: Parcel): CustomMediaInfo {
            val breakClips = inParcel.run {
                if (readInt() == 0) {
                    null
                } else {
                    // The count read here sizes the list's capacity and the loop; an empty list
                    // round-trips as empty, not null.
                    val breakClipSize = readInt()
                    ArrayList<BreakClip>(breakClipSize).also {
                        for (i in 0 until breakClipSize) {
                            it.add(BreakClip.CREATOR.createFromParcel(inParcel))
                        }
                    }
                }
            }

            val breaks = inParcel.run {
                // Inside run the receiver is inParcel, so this is the same read as readInt()
                // above.
                if (inParcel.readInt() == 0) {
                    null
                } else {
                    val numItems = inParcel.readInt()
                    // Each element is read in turn into an array, then copied into an ArrayList,
                    // giving the same result as the breakClips branch.
                    Array(numItems) {
                        Break.CREATOR.createFromParcel(inParcel)
                    }.let {
                        ArrayList(listOf(*it))
                    }
                }
            }

            // Kotlin evaluates named arguments in the order they are written here, which keeps
            // these reads in the same sequence as writeToParcel.
            return CustomMediaInfo(
                    breakClips = breakClips,
                    breaks = breaks,
                    contentId = inParcel.readString(),
                    contentType = inParcel.readString(),
                    contentUrl = inParcel.readString(),
                    customData = if (inParcel.readInt() == 0) null else CustomData.CREATOR.createFromParcel(inParcel),
                    duration = if (inParcel.readInt() == 0) null else inParcel.readDouble(),
                    hlsSegmentFormat = inParcel.readString(),
                    hlsVideoSegmentFormat = inParcel.readString(),
                    mediaCategory = inParcel.readString(),
                    metadata = if (inParcel.readInt() == 0) null else Metadata.CREATOR.createFromParcel(inParcel),
                    streamType = inParcel.readString(),
                    vmapAdsRequest = if (inParcel.readInt() == 0) null else VmapAdsRequest.CREATOR.createFromParcel(inParcel)
            )
        }

        override fun newArray(size: Int): Array<CustomMediaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
