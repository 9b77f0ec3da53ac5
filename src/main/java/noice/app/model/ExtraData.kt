/*
 * Carries a set of optional string and integer fields and flattens them into an Android Parcel so
 * the object can be passed between components. writeToParcel fixes the byte layout by writing
 * fields in constructor order, and CREATOR rebuilds the object by reading that same layout back
 * positionally. Adding, removing or reordering a field therefore has to be done at the same
 * position in the constructor, the writer and the reader. Nullable Int fields are stored as a flag
 * that may be followed by a value, while strings are written directly.
 */
package noice.app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Most fields default to null, but segmentPosition defaults to -1 and invertedDbRetryCount to 0.
 * So ExtraData() writes the ints 1, -1 for segmentPosition and 1, 0 for invertedDbRetryCount, not
 * a lone 0 flag.
 */
data class ExtraData(
        val segmentId: String? = null,
        val segmentName: String? = null,
        val segmentPosition: Int? = -1,
        val searchTerm: String? = null,
        var title: String? = null,
        var ranking: Int? = null,
        var source: String? = null,
        var tabName: String? = null,
        var invertedDbRetryCount: Int? = 0,
        var entityId: String? = null,
        var entityTitle: String? = null,
        var entityPosition: Int? = null,
        var entityType: String? = null,
        var entitySubType: String? = null,
        var eventName: String? = null,
        var similarCatalog: String? = null,
        var contentLink: String? = null,
        var catalogLink: String? = null
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only strings and ints, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written strictly in constructor order, which is the order createFromParcel reads
     * them back in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(segmentId)
        parcel.writeString(segmentName)
        // Nullable Ints are written as a presence flag (0 = null, 1 = value follows)
        segmentPosition.also {
            if(it==null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(searchTerm)
        parcel.writeString(title)
        // For example, ranking = 5 writes the ints 1, 5, while a null ranking writes only 0. This
        // is why the reader takes a second int only when the flag is nonzero.
        ranking.also {
            if(it==null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(source)
        parcel.writeString(tabName)
        invertedDbRetryCount.also {
            if(it==null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(entityId)
        parcel.writeString(entityTitle)
        entityPosition.also {
            if(it==null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeString(entityType)
        parcel.writeString(entitySubType)
        parcel.writeString(eventName)
        parcel.writeString(similarCatalog)
        parcel.writeString(contentLink)
        parcel.writeString(catalogLink)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraData> {
            // Kotlin evaluates constructor arguments left to right, so each read happens in the
            // order the fields were written. The conditional reads the flag first and reads a
            // value only if the flag is not 0. Any nonzero flag counts as present.
            override fun createFromParcel(parcel: Parcel): ExtraData {
                return ExtraData(
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt()==0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt()==0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt()==0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt()==0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            // Returns an array of the requested size with every slot null, as the Parcelable array
            // contract expects.
            override fun newArray(size: Int): Array<ExtraData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
