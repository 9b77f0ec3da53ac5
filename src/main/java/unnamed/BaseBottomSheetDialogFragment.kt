package unnamed

import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import noice.app.BaseApplication

/** The base of the app's bottom sheets: view models come from the app's factory. */
open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = BaseApplication.appComponent.viewModelFactory
}
