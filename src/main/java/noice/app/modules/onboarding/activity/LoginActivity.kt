/*
 * Stand-in for the app's sign-in screen: the sign-in service is not rebuilt here, so the screen only
 * says that the user is signed out.
 */
package noice.app.modules.onboarding.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import noice.app.R

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.signed_out)
        })
    }
}
