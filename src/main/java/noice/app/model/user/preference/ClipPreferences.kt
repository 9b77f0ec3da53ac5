package noice.app.model.user.preference

/** The user's clip preferences (Preference.clip); no setting is read yet. */
class ClipPreferences
