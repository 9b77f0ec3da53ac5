/*
 * Describes one image through several string fields and supports both Gson JSON mapping and
 * Android parcelling. The JSON keys "300", "500" and "40" map onto the size fields, while original
 * keeps its own name. Parcelling writes and reads the fields in the order size300, size500,
 * size40, original.
 */
package noice.app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageMeta(@field:SerializedName("300") var size300: String?,
                     @field:SerializedName("500") var size500: String?,
                     @field:SerializedName("40") var size40: String?,
                     var original: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(size300)
        parcel.writeString(size500)
        parcel.writeString(size40)
        parcel.writeString(original)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageMeta> {
            // The reads must match the write order in writeToParcel, or the size values would end
            // up in the wrong properties.
            override fun createFromParcel(parcel: Parcel): ImageMeta {
                return ImageMeta(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<ImageMeta?> {
                return arrayOfNulls(size)
            }
        }
    }

}
