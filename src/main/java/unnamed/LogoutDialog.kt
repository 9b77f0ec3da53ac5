/*
 * A logout confirmation dialog. It inflates its binding in onCreateView and wires its two buttons
 * once the view exists. In onStart it gives the window a transparent inset background and
 * stretches the window to full width. Logout dismisses the dialog, clears the stored session and
 * starts the login activity in a new task; cancel only dismisses. ctx is captured in onAttach and
 * must be set before onStart or the logout handler runs.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import noice.app.R
import noice.app.modules.onboarding.activity.LoginActivity
import noice.app.utils.PrefUtils

class LogoutDialog : ProgressDialog() {

    lateinit var binding:DialogLogoutBinding
    /**
     * Set in onAttach; because it is lateinit, reading it before attachment throws.
     */
    lateinit var ctx: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLogoutBinding.inflate(
            inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Setting margin for dialog
        dialog?.window?.let {
            it.setBackgroundDrawable(
                InsetDrawable(
                    ColorDrawable(Color.TRANSPARENT),
                    ctx.resources.getDimensionPixelSize(R.dimen.dp16)
                )
            )
        }

        // Full width, height wraps the content
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    fun setupClickListeners() {
        binding.btnLogout.setOnClickListener { onLogoutClick(it) }
        binding.btnCancel.setOnClickListener { onCancelClick(it) }
    }

    fun onLogoutClick(view: View) {
        dismiss()
        PrefUtils.clearSession(forced = false, context = ctx)
        val intent = Intent(requireContext(), LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so the login activity
        // becomes its only activity and back cannot return to earlier screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    fun onCancelClick(view: View) {
        dismiss()
    }

}
