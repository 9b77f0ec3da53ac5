package noice.app.modules.podcast.model

import android.os.Parcel
import android.os.Parcelable
import noice.app.modules.onboarding.models.Genre

/**
 * An episode (content) of a catalog, as the paywall reads it: its catalog (also read as channel), its
 * price in coins (also read as coinPrice) and price id, and the user's purchase of it, if any.
 */
data class Content(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val catalogId: String? = null,
    val source: String? = null,
    val catalog: Channel? = null,
    val genres: List<Genre>? = null,
    val priceId: String? = null,
    val price: Int? = null,
    val userPurchase: String? = null,
    val earlyAccess: String? = null
) : Parcelable {
    val channel: Channel? get() = catalog

    val coinPrice: Int? get() = price

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        listOf(id, title, type, catalogId, source).forEach(parcel::writeString)
        parcel.writeParcelable(catalog, flags)
        parcel.writeTypedList(genres)
        parcel.writeString(priceId)
        parcel.writeValue(price)
        parcel.writeString(userPurchase)
        parcel.writeString(earlyAccess)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel) = Content(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readParcelable(Channel::class.java.classLoader), parcel.createTypedArrayList(Genre.CREATOR),
            parcel.readString(), parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Content>(size)
    }
}
