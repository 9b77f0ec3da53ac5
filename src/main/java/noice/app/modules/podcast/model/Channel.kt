/*
 * Holds a channel's metadata, its content lists and several UI flags, and passes it between
 * Android components as a Parcelable. Identity is the id alone: equals and hashCode ignore every
 * other field, so two Channels with the same id compare equal, including two built by the
 * no-argument constructor with a null id. writeToParcel and the Parcel constructor must keep the
 * same field order, because each read consumes the next written value with nothing marking which
 * field it belongs to. The secondary constructors build placeholder instances, with the id
 * "loader" marking a loading item.
 */
package noice.app.modules.podcast.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import noice.app.model.ImageMeta
import noice.app.model.user.User
import noice.app.modules.media.model.Community
import noice.app.modules.media.model.Playlist
import noice.app.modules.onboarding.models.Genre

open class Channel(
	var id: String?,

	var title: String?,

	val contentCount: Int?,

	var description: String?,

	var type: String?,

	var image: String?,

	var imageMeta: ImageMeta?,

	val status: String?,

	val createdAt: String?,

	var schedule: String?,

	var meta: Community?,

	var contents: ArrayList<Content>? = arrayListOf(),

	val genres: ArrayList<Genre>? = arrayListOf(),

	val playlist : Playlist?,

	val data: String? = null,

	val source: String? = null,

	var isLoader: Boolean? = false,
	var loading: Boolean? = false,

	var users: ArrayList<User>? = arrayListOf(),

	var seasons: ArrayList<Season>? = arrayListOf(),

	var artists: ArrayList<String>? = arrayListOf(),

	var displayAds: Boolean?,

	var startingContents: ArrayList<Content>? = arrayListOf(),

	var htmlDescription: String? = null,

	var prerollEnabled: Boolean? = false,

	var midrollEnabled: Boolean? = false,

	var displayAdsEnabled: Boolean? = false,

	var selectedFilter: String? = null

) : Parcelable {

	override fun equals(other: Any?): Boolean {
		if (other is Channel) {
			return other.id == this.id
		}
		return false
	}

	override fun hashCode(): Int {
		// For a null id, Kotlin's nullable hashCode returns 0, which stays consistent with equals
		// treating null ids as equal.
		return id.hashCode()
	}

	// Contents and starting contents are not parcelled
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readValue(Int::class.java.classLoader) as? Int,
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readParcelable(ImageMeta::class.java.classLoader),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) parcel.readParcelable(
					Community::class.java.classLoader, Community::class.java
			) else
			parcel.readParcelable(Community::class.java.classLoader),
			null,
			parcel.createTypedArrayList(Genre.CREATOR),
			parcel.readParcelable(Playlist::class.java.classLoader),
			parcel.readString(),
			parcel.readString(),
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.createTypedArrayList(User.CREATOR),
			parcel.createTypedArrayList(Season.CREATOR),
			parcel.createStringArrayList(),
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			null,
			parcel.readString(),
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
			parcel.readString()
	)

	/**
	 * Every loader shares the id "loader", so equals treats any two of them as the same channel;
	 * the list fields are passed null here rather than left at their empty-list defaults.
	 */
	constructor(isLoader : Boolean) : this(
			"loader", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
			isLoader, false, null, null, null, null, null, null, false, false, false, null
	)

	constructor() : this(
			null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
			false, false, null, null, null, null, null, null, false, false, false, null
	)

	override fun describeContents(): Int {
		// Zero means the parcel carries no file descriptors.
		return 0
	}

	/**
	 * contents and startingContents are skipped, so the Parcel constructor passes null for those
	 * two slots, and a round-tripped Channel has null there rather than the empty-list defaults.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(title)
		// writeValue keeps a null Int or Boolean distinct from a real value, which writeInt could
		// not; the reader casts readValue back with as?.
		parcel.writeValue(contentCount)
		parcel.writeString(description)
		parcel.writeString(type)
		parcel.writeString(image)
		parcel.writeParcelable(imageMeta, flags)
		parcel.writeString(status)
		parcel.writeString(createdAt)
		parcel.writeString(schedule)
		parcel.writeParcelable(meta, flags)
		// writeTypedList records a null list as a marker that createTypedArrayList turns back into
		// null.
		parcel.writeTypedList(genres)
		parcel.writeParcelable(playlist, flags)
		parcel.writeString(data)
		parcel.writeString(source)
		parcel.writeValue(isLoader)
		parcel.writeValue(loading)
		parcel.writeTypedList(users)
		parcel.writeTypedList(seasons)
		parcel.writeStringList(artists)
		parcel.writeValue(displayAds)
		parcel.writeString(htmlDescription)
		parcel.writeValue(prerollEnabled)
		parcel.writeValue(midrollEnabled)
		parcel.writeValue(displayAdsEnabled)
		parcel.writeString(selectedFilter)
	}

	/**
	 * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
	 * machinery looks up by name.
	 */
	companion object CREATOR : Parcelable.Creator<Channel> {
		override fun createFromParcel(parcel: Parcel): Channel {
			return Channel(parcel)
		}

		override fun newArray(size: Int): Array<Channel?> {
			return arrayOfNulls(size)
		}
	}
}
