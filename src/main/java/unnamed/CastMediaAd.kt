/*
 * Carries cast media details through an Android Parcel: the superclass part is written and read
 * first, then seven nullable strings in one fixed order, and CREATOR rebuilds an instance through
 * the parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class CastMediaAd : ShareContent<CastMediaAd, Any> {
    val mediaId: String?
    val title: String?
    val subtitle: String?
    val imageUrl: String?
    val contentUrl: String?
    val mimeType: String?
    val cover: String?

    constructor(parcel: Parcel) : super(parcel) {
        // Reads must follow exactly the order used in writeToParcel, since a Parcel has no field
        // names; moving one line shifts every later value.
        mediaId = parcel.readString()
        title = parcel.readString()
        subtitle = parcel.readString()
        imageUrl = parcel.readString()
        contentUrl = parcel.readString()
        mimeType = parcel.readString()
        cover = parcel.readString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(mediaId)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(imageUrl)
        out.writeString(contentUrl)
        out.writeString(mimeType)
        out.writeString(cover)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CastMediaAd> = object : Parcelable.Creator<CastMediaAd> {
            override fun createFromParcel(parcel: Parcel): CastMediaAd {
                return CastMediaAd(parcel)
            }

            override fun newArray(size: Int): Array<CastMediaAd?> {
                return arrayOfNulls(size)
            }
        }
    }
}
