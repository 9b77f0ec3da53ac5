package unnamed

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import java.util.Locale

/** Helpers of the app's screens and dialogs. */
class DialogUtils {
    companion object {
        /** The activity behind a context that wraps it (or the context itself when none does). */
        fun Context.unwrap(): Context {
            var context = this
            while (context !is FragmentActivity && context is ContextWrapper) context = context.baseContext
            return context
        }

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
}
