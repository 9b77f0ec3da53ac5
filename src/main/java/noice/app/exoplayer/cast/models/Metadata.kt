/*
 * Carries cast media metadata, an image list, an optional integer type and two strings, through a
 * Parcel. The image list is marker-prefixed and count-prefixed, and each Image uses its own parcel
 * methods. MetadataCreator mirrors the write order field by field.
 */
package noice.app.exoplayer.cast.models

import android.os.Parcel
import android.os.Parcelable

data class Metadata(
        val images: ArrayList<Image>?,
        val metadataType: Int?,
        val subtitle: String?,
        val title: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size lets the reader repeat Image reads exactly that many times; three images
            // write 1, 3, then three bodies.
            dest.writeInt(images.size)
            images.forEach {
                it.writeToParcel(dest, flags)
            }

        }
        // The Int type is guarded by a marker since a primitive int cannot carry null.
        if (metadataType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(metadataType)
        }

        dest.writeString(subtitle)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Metadata> = MetadataCreator()
    }

    class MetadataCreator : Parcelable.Creator<Metadata> {
        override fun createFromParcel(inParcel: Parcel): Metadata {
            // Arguments are evaluated in order, so the image list is fully consumed before
            // metadataType's marker is read.
            return Metadata(
                    images = if (inParcel.readInt() == 0) null else inParcel.readInt().let { size ->
                        ArrayList<Image>(size).also { list ->
                            repeat(size) {
                                list.add(Image.CREATOR.createFromParcel(inParcel))
                            }
                        }
                    },
                    metadataType = if (inParcel.readInt() == 0) null else inParcel.readInt(),
                    subtitle = inParcel.readString(),
                    title = inParcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Metadata?> {
            return arrayOfNulls(size)
        }
    }
}
