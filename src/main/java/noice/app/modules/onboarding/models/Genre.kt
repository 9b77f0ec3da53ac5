package noice.app.modules.onboarding.models

import unnamed.JsonParcelable

/** A genre of content, with its IAB category for ad targeting. */
class Genre(val id: String? = null, val name: String? = null, val iabCategory: String? = null) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = Creator(Genre::class.java)
    }
}
