package noice.app.model.user.preference

/** The preferences a user chooses in onboarding: the genres they like. */
data class PreferenceData(val genres: List<String>?)
