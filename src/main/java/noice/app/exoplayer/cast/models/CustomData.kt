/*
 * Carries the custom data of a cast media item, such as content and catalog IDs, titles, URLs,
 * stream details and timing values, through an Android Parcel. writeToParcel writes the strings
 * directly and writes each nullable boolean, long or nested MediaItem behind an int presence flag.
 * CustomDataParcelCreator reads them back in exactly that order. Adding, removing or reordering a
 * field in one method without the other shifts every later read.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The CustomData for the media being cast.
 */
data class CustomData(
    val MEDIA_UNIQUE_ID: String?,

    val adTagUrl: String?,

    val isVideo: Boolean?,

    val mediaItem: MediaItem?,

    val contentId: String?,

    val catalogId: String?,

    val catalogTitle: String?,

    val contentTitle: String?,

    val contentURL: String?,

    val playbackType: String?,

    val vertical: String?,

    val streamType: String?,

    val catalogSource: String?,

    val contentDuration: Long?,

    val source: String?,

    val elapsedTime: Long?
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
        out.writeString(MEDIA_UNIQUE_ID)
        out.writeString(adTagUrl)
        // Encodes the nullable boolean as ints: null is a single 0, true is 1 then 1, and false is
        // 1 then 0. The reader turns any non-zero second int into true.
        if (isVideo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isVideo) 1 else 0)
        }
        if (mediaItem == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mediaItem.writeToParcel(out, flags)
        }
        out.writeString(contentId)
        out.writeString(catalogId)
        out.writeString(catalogTitle)
        out.writeString(contentTitle)
        out.writeString(contentURL)
        out.writeString(playbackType)
        out.writeString(vertical)
        out.writeString(streamType)
        out.writeString(catalogSource)
        // The int flag comes before the long, so a contentDuration of 5000 is written as 1
        // followed by the long 5000, while null is just 0.
        if (contentDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(contentDuration)
        }
        out.writeString(source)
        if (elapsedTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(elapsedTime)
        }
    }

    /**
     * Implement the Parcelable interface.
     */
    class CustomDataParcelCreator : Parcelable.Creator<CustomData> {
        override fun createFromParcel(parcel: Parcel): CustomData {
            // The named arguments follow the write order exactly. Kotlin evaluates them left to
            // right as written, so each parcel read lines up with the matching write.
            return CustomData(
                MEDIA_UNIQUE_ID = parcel.readString(),
                adTagUrl = parcel.readString(),
                isVideo = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                mediaItem = if (parcel.readInt() == 0) null else MediaItem.CREATOR.createFromParcel(parcel),
                contentId = parcel.readString(),
                catalogId = parcel.readString(),
                catalogTitle = parcel.readString(),
                contentTitle = parcel.readString(),
                contentURL = parcel.readString(),
                playbackType = parcel.readString(),
                vertical = parcel.readString(),
                streamType = parcel.readString(),
                catalogSource = parcel.readString(),
                contentDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                source = parcel.readString(),
                elapsedTime = if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator requires
         * for typed arrays.
         */
        override fun newArray(size: Int): Array<CustomData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomData> = CustomDataParcelCreator()
    }
}
