package noice.app.model.user.preference

/** The user's livestream preferences (Preference.livestream); no setting is read yet. */
class LivePreferences
