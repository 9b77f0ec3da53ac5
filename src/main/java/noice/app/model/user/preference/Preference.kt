/*
 * Holds a user's optional clip and livestream preferences, both null by default.
 */
package noice.app.model.user.preference

data class Preference(
    val clip: ClipPreferences? = null,
    val livestream: LivePreferences? = null
)
