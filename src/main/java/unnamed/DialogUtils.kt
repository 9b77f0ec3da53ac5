package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import com.google.android.material.snackbar.Snackbar

object DialogUtils {
    /** A snackbar with an icon before its message (the title, if any, leads the message). */
    fun showIconSnackbar(view: View, title: String?, message: String, icon: Int) {
        val snackbar = Snackbar.make(view, listOfNotNull(title, message).joinToString("\n"), Snackbar.LENGTH_LONG)
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            .setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        snackbar.show()
    }

    fun showErrorSnackbar(binding: ViewDataBinding, message: String) =
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()

    fun showToast(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    /** The activity behind a context (a dialog's or a fragment's), or the context itself when there is none. */
    fun unwrapActivity(context: Context): Context = Utils.getActivity(context) ?: context
}
