package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import noice.app.BaseApplication

/** The base of the app's view models; without an application given it takes the app's own. */
open class BaseViewModel(application: Application = BaseApplication.getInstance()) : AndroidViewModel(application)
