package noice.app.modules.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import noice.app.R

/** The app's terms (the type says which; the coin and subscription terms are the ones there are). */
class PolicyTermsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.terms_and_conditions) })
    }

    companion object {
        fun start(ctx: Context, type: String, source: String) =
            ctx.startActivity(Intent(ctx, PolicyTermsActivity::class.java).putExtra("TYPE", type).putExtra("SOURCE", source))
    }
}
