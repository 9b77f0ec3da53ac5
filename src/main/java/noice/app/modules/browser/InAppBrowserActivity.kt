package noice.app.modules.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** The in-app browser: shows the page at the URL it was started with, under its title. */
class InAppBrowserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("BROWSER_TITLE")
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("URL").orEmpty()) })
    }

    companion object {
        fun start(ctx: Context, url: String, title: String) =
            ctx.startActivity(Intent(ctx, InAppBrowserActivity::class.java).putExtra("URL", url).putExtra("BROWSER_TITLE", title))
    }
}
