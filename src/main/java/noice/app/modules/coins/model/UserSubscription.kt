/*
 * Holds a user's subscription record and passes it between Android components as a Parcelable,
 * with a nested SubBanner parcelled inline. writeToParcel and createFromParcel must handle fields
 * in exactly the same order. Each nullable Int or Boolean goes behind an int presence flag, while
 * strings are written directly.
 */
package noice.app.modules.coins.model

import android.os.Parcel
import android.os.Parcelable

data class UserSubscription(
    val id: String?,
    var priceId: String? = null,
    var endTime: String? = null,
    var status: String? = null,
    var packageName: String? = null,
    var isCancelled: Boolean? = null,
    val expirePeriod: Int? = null,
    var priceCoin: Int? = null,
    val banner: SubBanner? = null,
    var paymentSource: String? = null,
    var entityType: String? = null
) : Parcelable {
    // The names the package detail and cancel screens read.
    val title: String? get() = packageName
    val endDate: String? get() = endTime
    val paymentMethod: String? get() = paymentSource
    /**
     * packageId reads priceId, not a separate field, so it returns whatever price id the record
     * holds.
     */
    val packageId: String? get() = priceId

    /**
     * Changing, adding or reordering a write here without the same change in createFromParcel
     * shifts every later read. For example, writing expirePeriod = 30 puts 1 and then 30; a null
     * expirePeriod puts only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(priceId)
        parcel.writeString(endTime)
        parcel.writeString(status)
        parcel.writeString(packageName)
        parcel.writeInt(if (isCancelled == null) 0 else 1)
        // The Boolean is stored as an int. For example, isCancelled = false puts 1 (present) and
        // then 0.
        isCancelled?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (expirePeriod == null) 0 else 1)
        expirePeriod?.let { parcel.writeInt(it) }
        parcel.writeInt(if (priceCoin == null) 0 else 1)
        priceCoin?.let { parcel.writeInt(it) }
        parcel.writeInt(if (banner == null) 0 else 1)
        // The banner is written field by field inside this parcel, so the reader must call
        // SubBanner.CREATOR directly rather than a generic parcelable read.
        banner?.writeToParcel(parcel, flags)
        parcel.writeString(paymentSource)
        parcel.writeString(entityType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable machinery finds it as the static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<UserSubscription> {
        /**
         * Arguments are read in the constructor's positional order. Any non-zero flag means a
         * value follows; a zero flag reads nothing more and leaves the field null.
         */
        override fun createFromParcel(parcel: Parcel): UserSubscription {
            // Nullable values are preceded by a presence flag (0 = null)
            return UserSubscription(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.let { SubBanner.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserSubscription?> {
            return arrayOfNulls(size)
        }
    }

    data class SubBanner(
        val daysRemaining: Int?,
        val message: String?,
        val title: String?
    ) : Parcelable {

        /**
         * Uses the same presence-flag scheme as the outer record: daysRemaining goes behind its
         * flag, and the two strings are written directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (daysRemaining == null) 0 else 1)
            daysRemaining?.let { parcel.writeInt(it) }
            parcel.writeString(message)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SubBanner> {
            /**
             * Reads in write order: the flag, then the optional daysRemaining, then message and
             * title.
             */
            override fun createFromParcel(parcel: Parcel): SubBanner {
                return SubBanner(
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SubBanner?> {
                return arrayOfNulls(size)
            }
        }
    }
}
