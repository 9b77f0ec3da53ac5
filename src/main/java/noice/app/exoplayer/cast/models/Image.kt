/*
 * A parcelable image reference: a URL and an optional pixel size, which ImageCreator rebuilds from
 * a parcel.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

data class Image(
        val url: String?,
        val width: Int?,
        val height: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = ImageCreator()
    }

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel's reads; writeValue keeps a null width or height
     * apart from a number.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeValue(width)
        dest.writeValue(height)
    }

    class ImageCreator : Parcelable.Creator<Image> {
        /**
         * Reads in the order written: url, then width, then height.
         */
        override fun createFromParcel(inParcel: Parcel): Image {
            return Image(
                    url = inParcel.readString(),
                    width = inParcel.readValue(Int::class.java.classLoader) as Int?,
                    height = inParcel.readValue(Int::class.java.classLoader) as Int?
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
