package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import noice.app.exoplayer.BasePlayerActivity

object DialogUtils {
    /** The callers that write DialogUtils.instance reach this same object. */
    val instance get() = this

    /** How much of a bottom sheet shows when it is collapsed: half the screen's height. */
    fun getPeekHeight(context: Context): Int = context.resources.displayMetrics.heightPixels / 2

    /** A snackbar with an icon before its message (the title, if any, leads the message). */
    fun showIconSnackbar(view: View, title: String?, message: String, icon: Int) {
        val snackbar = Snackbar.make(view, listOfNotNull(title, message).joinToString("\n"), Snackbar.LENGTH_LONG)
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            .setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        snackbar.show()
    }

    fun showErrorSnackbar(binding: ViewDataBinding, message: String) = Utils.showSnackBar(binding.root, message)

    fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    /** The activity behind a context (a dialog's or a fragment's), or the context itself when there is none. */
    fun unwrapActivity(context: Context): Context = Utils.getActivity(context) ?: context

    /** The same under the names other callers use. */
    fun resolveContext(context: Context): Context = unwrapActivity(context)

    fun findActivity(context: Context) = Utils.getActivity(context)

    /** The player screen the context belongs to, if it is one. */
    fun getPlayerActivity(context: Context) = Utils.getActivity(context) as? BasePlayerActivity

    /** The same as unwrapActivity, as an extension. */
    fun Context.unwrap(): Context = unwrapActivity(this)

    /** Shows the app's progress dialog over the context's activity. */
    fun showDialog(ctx: Context) = ProgressDialog().show((ctx.unwrap() as FragmentActivity).supportFragmentManager, null)

    /** A byte count for people: "512 B", "1.5 KB", "3.2 MB" (units of 1024). */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = -1
        while (value >= 1024 && unit < 5) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %sB", value, "KMGTPE"[unit])
    }
}
