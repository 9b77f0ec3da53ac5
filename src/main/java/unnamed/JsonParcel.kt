package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcels a model as its JSON: the models with many fields (queue items, contents) write one string
 * and read it back, so no field can be read out of order.
 */
abstract class JsonParcelable : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(gson.toJson(this))

    class Creator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T = gson.fromJson(parcel.readString(), type)

        @Suppress("UNCHECKED_CAST")
        override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
    }

    companion object {
        private val gson = Gson()
    }
}
