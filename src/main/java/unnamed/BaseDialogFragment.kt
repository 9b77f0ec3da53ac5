package unnamed

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import noice.app.BaseApplication

/** The base of the app's dialogs: view models come from the app's factory. */
open class BaseDialogFragment : DialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = BaseApplication.appComponent.viewModelFactory
}
