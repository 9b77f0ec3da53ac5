package unnamed

import java.util.HashMap
import noice.app.model.user.User
import noice.app.model.user.preference.PreferenceData
import noice.app.modules.onboarding.models.OnBoardingStatus
import noice.app.rest.ApiClient
import noice.app.utils.PrefUtils

/** The app's API for the signed-in user, their onboarding and their preferences. */
class OnBoardingRepository {

    fun updatePreferences(prefData: PreferenceData) =
        ApiClient.send<ApiResponse<PreferenceData>>("PUT", "user/preferences", ApiClient.json(prefData))

    fun fetchOnBoardingStatus() = ApiClient.get<ApiResponse<OnBoardingStatus>>("onboarding/status")

    /** The fetched user is also stored as the app's current user. */
    fun fetchUser(map: HashMap<String, String>) = ApiClient.get<ApiResponse<User>>("user", map) { PrefUtils.user = it.data }
}
