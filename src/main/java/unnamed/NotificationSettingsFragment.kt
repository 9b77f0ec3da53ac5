/*
 * Lets the user turn notification types on or off. On view creation it observes the view model's
 * notification types and reveals the row and section group for each enabled type. When PrefUtils
 * reports stored preferences, it then observes saved preferences to set each switch and attach the
 * change listeners. Each switch listener builds a NotificationPreferenceRequest with a fixed type
 * key, logs analytics and sends the request through the view model. The type keys must match
 * across showRow, setToggleChecked and the handlers. The error view covers failed or empty type
 * loads, and its return action reloads both streams.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import noice.app.modules.profile.model.NotificationPreferenceRequest
import noice.app.utils.PrefUtils

class NotificationSettingsFragment : Fragment() {

    /**
     * Inflated in onCreateView and used by every later step; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NotificationSettingsBinding
    /**
     * Created in onCreateView through a provider scoped to this fragment, and shared by all loads
     * and preference updates.
     */
    lateinit var viewModel: NotificationSettingsViewModel
    /**
     * Set in onAttach and passed to AnalyticsTracker by showRow, setToggleChecked and
     * sendPreferenceUpdate.
     */
    lateinit var ctx: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.ctx = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NotificationSettingsBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(NotificationSettingsViewModel::class.java)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any earlier error state before the loads start.
        binding.errorView.reset()

        observeNotificationTypes()

        // Saved preferences, and with them the toggle listeners, load here only when PrefUtils
        // reports stored preferences; otherwise no switch sends updates until a retry.
        if (PrefUtils.hasPreferences()) {
            observePreferences()
        }

        binding.errorView.setOnReturnClick { retryLoad() }

    }

    private fun observeNotificationTypes() {
        viewModel.getNotificationTypes().observe(viewLifecycleOwner) {
            // Any status other than SUCCESS, or a null resource, leaves the list null and falls to
            // the error branch.
            val list = if (it?.status == ResourceStatus.SUCCESS) it.data else null
            if (list != null && list.isNotEmpty()) {
                // Types with a null key, or with an enabled flag that is not true, are skipped, so
                // their rows are not revealed here.
                list.forEach { type ->
                    type.key?.let { key ->
                        if (type.enabled == true) {
                            showRow(key)
                        }
                    }

                }
                // Hidden once the list has any entry, even if no entry was enabled.
                binding.errorView.hide()
            } else {
                // The resource message, which may be null, is passed both as the shown text and as
                // the extra key.
                binding.errorView.showError(
                    it?.message,
                    tag = "Notification_Settings",
                    extraKey = it?.message
                )
            }

        }
    }

    private fun observePreferences() {
        viewModel.getPreferences().observe(viewLifecycleOwner) {
            // Checked states are applied only for a SUCCESS result; other emissions go straight to
            // attaching listeners.
            if (it?.status == ResourceStatus.SUCCESS) {
                it.data?.items?.let { items ->
                    if (items.isNotEmpty()) {
                        // Entries with a null key are skipped, and a null enabled flag counts as
                        // on, so that switch is checked; a null or empty item list changes no
                        // switch.
                        items.forEach { type ->
                            type.key?.let { key ->
                                setToggleChecked(key, type.enabled ?: true)
                            }
                        }
                    }
                }
            }
            // Runs on every emission and after the states above, so on the first emission the
            // programmatic checks happen before any listener exists and send no update.
            setToggleListeners()
        }
    }

    /**
     * Unlike onViewCreated, this observes preferences without checking PrefUtils.hasPreferences().
     */
    private fun retryLoad() {
        binding.errorView.reset()
        observeNotificationTypes()
        observePreferences()
    }

    /**
     * Reveals the row for a key together with its section group. Groups are shared: appUpdate and
     * generalInformation both show generalGroup, so a group is visible once any of its rows is.
     */
    private fun showRow(key: String) {
        when (key) {
            "userActions" -> {
                binding.userActionsRow.isVisible = true
                binding.activityGroup.isVisible = true
            }
            "generalInformation" -> {
                binding.generalInfoRow.isVisible = true
                binding.generalGroup.isVisible = true
            }
            "appUpdate" -> {
                binding.appUpdateRow.isVisible = true
                binding.generalGroup.isVisible = true
            }
            "newContentAdded" -> {
                binding.newContentRow.isVisible = true
                binding.contentGroup.isVisible = true
            }
            "contentRecommendation" -> {
                binding.recommendationRow.isVisible = true
                binding.contentGroup.isVisible = true
            }
            "playlistUpdate" -> {
                binding.playlistRow.isVisible = true
                binding.contentGroup.isVisible = true
            }
            "followeeActions" -> {
                binding.followeeRow.isVisible = true
                binding.activityGroup.isVisible = true
            }
            "creatorNotification" -> {
                // The creator row and group are shown only when the current user's creator profile
                // reports active; otherwise nothing is shown for this key.
                val user = PrefUtils.currentUser()
                if (user?.creatorProfile?.isActive.isTrue()) {
                    binding.creatorRow.isVisible = true
                    binding.creatorGroup.isVisible = true
                }
            }
            "radioProgramLive" -> {
                binding.radioLiveRow.isVisible = true
                binding.contentGroup.isVisible = true
            }
            "liveNotification" -> {
                binding.liveRow.isVisible = true
                binding.contentGroup.isVisible = true
            }
            else -> {

            }
        }
        // Tracked as on for every key passed in, including unknown keys and a creator key whose
        // row stayed hidden.
        AnalyticsTracker.trackToggle(ctx, key, "on")
    }

    /**
     * Each switch gets one listener that routes to a handler with a fixed type key; calling this
     * again replaces the previous listeners.
     */
    private fun setToggleListeners() {
        binding.newContentToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onNewContentChanged(buttonView, isChecked)
        }
        binding.radioToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onRadioProgramLiveToggled(buttonView, isChecked)
        }
        binding.recommendationToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onRecommendationToggled(buttonView, isChecked)
        }
        binding.playlistToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onPlaylistToggled(buttonView, isChecked)
        }
        binding.liveToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onLiveToggled(buttonView, isChecked)
        }
        binding.userActionsToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onUserActionToggled(buttonView, isChecked)
        }
        binding.followeeToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onFolloweeToggled(buttonView, isChecked)
        }
        binding.appUpdateToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onAppUpdateToggled(buttonView, isChecked)
        }
        binding.generalInfoToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onGeneralInfoToggled(buttonView, isChecked)
        }
        binding.creatorToggle.setOnCheckedChangeListener { buttonView, isChecked ->
            onCreatorToggled(buttonView, isChecked)
        }
    }

    /** When a content toggle changes for New Content Added */
    private fun onNewContentChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Every handler follows this form and ignores buttonView; the type string must equal the
        // key that showRow and setToggleChecked use for the same switch.
        val request =
            NotificationPreferenceRequest(type = "newContentAdded", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /** When the creator toggle changes for Creator Notification */
    private fun onCreatorToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(type = "creatorNotification", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /** When a content toggle changes for Radio Program Live */
    private fun onRadioProgramLiveToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(type = "radioProgramLive", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /** When a content toggle changes for Content Recommendation */
    private fun onRecommendationToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(type = "contentRecommendation", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /** When a content toggle changes for Playlist Update */
    private fun onPlaylistToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(type = "playlistUpdate", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /**
     * Sends the switch state for the liveNotification type.
     */
    private fun onLiveToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(type = "liveNotification", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /** When a activity toggle changes for User Activity Notification */
    private fun onUserActionToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(type = "userActions", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /** When a activity toggle changes for Followee Activity Notification */
    private fun onFolloweeToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(type = "followeeActions", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /** When a general toggle changes for App Update Notification */
    private fun onAppUpdateToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(type = "appUpdate", enabled = isChecked)
        sendPreferenceUpdate(request)
    }

    /** When a general toggle changes for General Information Notification */
    private fun onGeneralInfoToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val request =
            NotificationPreferenceRequest(
                type = "generalInformation",
                enabled = isChecked
            )
        sendPreferenceUpdate(request)
    }

    /**
     * Unknown keys change no switch but are still tracked below; if listeners are already
     * attached, a state change here fires that switch's listener and sends an update.
     */
    private fun setToggleChecked(key: String, isChecked: Boolean) {
        when (key) {
            "userActions" -> binding.userActionsToggle.isChecked = isChecked
            "generalInformation" -> binding.generalInfoToggle.isChecked = isChecked
            "appUpdate" -> binding.appUpdateToggle.isChecked = isChecked
            "newContentAdded" -> binding.newContentToggle.isChecked = isChecked
            "contentRecommendation" -> binding.recommendationToggle.isChecked =
                isChecked
            "playlistUpdate" -> binding.playlistToggle.isChecked = isChecked
            "followeeActions" -> binding.followeeToggle.isChecked = isChecked
            "creatorNotification" -> binding.creatorToggle.isChecked = isChecked
            "radioProgramLive" -> binding.radioToggle.isChecked = isChecked
            "liveNotification" -> binding.liveToggle.isChecked = isChecked
        }
        AnalyticsTracker.trackToggle(
            ctx,
            key,
            if (isChecked) "on" else "off"
        )
    }

    private fun sendPreferenceUpdate(request: NotificationPreferenceRequest) {
        // For example, enabled false gives turn_notification_off, with notificationType set to the
        // request's type.
        val notificationEventName =
            if (request.enabled) {
                "turn_notification_on"
            } else {
                "turn_notification_off"
            }

        val bundle = Bundle()
        bundle.putString("notificationType", request.type)

        Analytics.logEvent(
            notificationEventName,
            bundle
        )
        // Each user change is recorded twice: once as the named event above and once as a toggle
        // on or off.
        AnalyticsTracker.trackToggle(
            ctx,
            request.type,
            if (request.enabled) "on" else "off"
        )
        // The LiveData returned by the view model is observed for the view's lifetime with an
        // empty callback, so its result changes nothing on screen.
        val data = viewModel.updatePreference(request)

        data.observe(viewLifecycleOwner) {
        }
    }
}
