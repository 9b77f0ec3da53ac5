package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import noice.app.BaseApplication
import noice.app.modules.profile.model.NotificationPreferenceRequest
import noice.app.modules.profile.model.NotificationPreferences
import noice.app.modules.profile.model.NotificationType
import noice.app.rest.Resource

/**
 * The notification settings: the types the API offers and the user's saved settings, each given as
 * the call's outcome (no LOADING) with the answer's payload as its data; an update saves one type.
 */
class NotificationSettingsViewModel(application: Application) : BaseViewModel(application) {
    private val repository = BaseApplication.appComponent.get(ProfileRepository::class.java)

    fun getNotificationTypes(): LiveData<Resource<List<NotificationType>>> = repository.fetchNotificationTypes().outcome()

    fun getPreferences(): LiveData<Resource<NotificationPreferences>> = repository.fetchNotificationPreferences().outcome()

    fun updatePreference(request: NotificationPreferenceRequest) = repository.updateNotificationPreference(request)

    private fun <T> LiveData<Resource<ApiResponse<T>>>.outcome(): LiveData<Resource<T>> = MediatorLiveData<Resource<T>>().also { result ->
        result.addSource(this) {
            if (it.status != ResourceStatus.LOADING) result.value = Resource(it.status, it.data?.data, it.code, it.message, it.exception)
        }
    }
}
