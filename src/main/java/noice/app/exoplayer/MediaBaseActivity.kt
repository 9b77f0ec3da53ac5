package noice.app.exoplayer

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import noice.app.BaseApplication
import noice.app.modules.onboarding.activity.LoginActivity

/** The base of the media screens: view models come from the app's factory; it opens the login prompt. */
abstract class MediaBaseActivity : AppCompatActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = BaseApplication.appComponent.viewModelFactory

    fun showLoginDialog(source: String = "", message: String? = null) {
        startActivity(Intent(this, LoginActivity::class.java).putExtra("source", source).putExtra("message", message))
    }
}
