/*
 * Parcels a media item as four nullable strings, written and read in declaration order.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

data class MediaItem(
        val mediaId: String?,
        val mimeType: String?,
        val title: String?,
        val uri: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = MediaItemCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No null markers are needed, because writeString and readString carry null themselves.
        dest.writeString(mediaId)
        dest.writeString(mimeType)
        dest.writeString(title)
        dest.writeString(uri)
    }

    class MediaItemCreator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(inParcel: Parcel): MediaItem {
            // Read order must match the four writes above.
            return MediaItem(
                    mediaId = inParcel.readString(),
                    mimeType = inParcel.readString(),
                    title = inParcel.readString(),
                    uri = inParcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }
}
