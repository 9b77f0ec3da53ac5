package noice.app.modules.onboarding.models

import noice.app.model.user.preference.PreferenceData

/** Whether the user has finished onboarding (chosen preferences), and the preferences chosen. */
data class OnBoardingStatus(
    val completed: Boolean?,
    val preferences: PreferenceData?
)
