/*
 * Shows a confirm dialog from a Builder's settings. Builder.show creates the fragment, hands it
 * the builder and shows it under the class's simple name, and onCreateDialog then turns every
 * setting into an AlertDialog. Only the positive button reports to the listener; the close button
 * just dismisses.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

/**
 * The app's confirm dialog: a title, a message, a positive button and, if asked, a close button. The
 * positive button reports onClick(true, POSITIVE) to the listener.
 */
class AppDialog : BaseDialogFragment() {
    /**
     * Replaced by Builder.show before the fragment is shown; onCreateDialog reads every setting
     * from it.
     */
    private var builder = Builder()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With false, the fragment's dialog is not dismissed by the back button.
        isCancelable = builder.cancelable
        // The close button gets a null listener, so a tap only dismisses and the listener hears
        // nothing. Its text falls back to the platform's Cancel string when none was set.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(builder.title)
            .setMessage(builder.message)
            .setPositiveButton(builder.positiveButtonText) { _, _ -> builder.listener?.onClick(true, POSITIVE) }
            .apply { if (builder.showCloseButton) setNegativeButton(builder.negativeButtonText ?: getString(android.R.string.cancel), null) }
            .create()
        dialog.setCanceledOnTouchOutside(builder.dismissOnTouchOutside)
        // The dialog's buttons exist only once it is shown, so the color is applied here.
        // positiveButtonColor is a color resource id, resolved through the context; when it is
        // null the theme's color stays.
        dialog.setOnShowListener {
            builder.positiveButtonColor?.let { dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(requireContext(), it)) }
        }
        return dialog
    }

    class Builder {
        internal var cancelable = true
        internal var title: String? = null
        internal var message: String? = null
        internal var positiveButtonText: String? = null
        internal var positiveButtonColor: Int? = null
        internal var showCloseButton = false
        internal var dismissOnTouchOutside = true
        internal var listener: ItemClickListener<Boolean>? = null
        internal var negativeButtonText: String? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setTitle(title: String) = apply { this.title = title }

        fun setMessage(message: String) = apply { this.message = message }

        fun setPositiveButtonText(text: String) = apply { positiveButtonText = text }

        fun setPositiveButtonColor(color: Int) = apply { positiveButtonColor = color }

        fun setShowCloseButton(show: Boolean) = apply { showCloseButton = show }

        fun setDismissOnTouchOutside(dismiss: Boolean) = apply { dismissOnTouchOutside = dismiss }

        fun setListener(listener: ItemClickListener<Boolean>) = apply { this.listener = listener }

        // The same builder under the names the player's confirm dialog (ConfirmDialog) uses.
        fun setPositiveButton(text: String) = setPositiveButtonText(text)

        /**
         * Setting a negative text also turns the close button on, so a caller needs no separate
         * setShowCloseButton(true).
         */
        fun setNegativeButton(text: String) = apply { negativeButtonText = text; showCloseButton = true }

        /**
         * Wraps a ClickListener in an ItemClickListener, so the positive click reaches it as
         * onClickWithEvent(true, POSITIVE).
         */
        fun setListener(listener: ClickListener<Boolean>) = setListener(object : ItemClickListener<Boolean> {
            override fun onClick(item: Boolean, tag: Int) = listener.onClickWithEvent(item, tag)
        })

        /**
         * The builder is handed over before show(), so it is in place when the dialog is created.
         */
        fun show(fragmentManager: FragmentManager): AppDialog =
            AppDialog().also { it.builder = this; it.show(fragmentManager, AppDialog::class.java.simpleName) }
    }

    companion object {
        /** The tag of a positive click. */
        const val POSITIVE = 88
    }
}
