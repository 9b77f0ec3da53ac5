/*
 * Shows a donate button that opens a stored URL in the in-app browser, titled with the donate
 * string.
 */
package noice.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import noice.app.R
import noice.app.modules.browser.InAppBrowserActivity
import unnamed.DonateViewBinding

class DonateView : FrameLayout {
    private lateinit var ctx: Context
    private lateinit var binding: DonateViewBinding
    /**
     * Empty until setRedirectionUrl is called; while it is empty, taps on the button do nothing.
     */
    private var redirectionUrl: String = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context)
    }

    fun setupView(context: Context) {
        // Kept so the click listener can build the title and start the browser later.
        ctx = context
        val inflater = LayoutInflater.from(context)
        binding = DonateViewBinding.inflate(inflater, this, true)

        binding.donateButton.setOnClickListener {
            if (redirectionUrl.isNotEmpty()) {
                val title = ctx.getString(R.string.donate)
                InAppBrowserActivity.start(ctx, redirectionUrl, title)
            }
        }
    }

    fun setRedirectionUrl(redirectionUrl: String) {
        this.redirectionUrl = redirectionUrl
    }
}
