/*
 * Reports that the connection to the server failed and offers a single positive action. That
 * button goes to a DialogClickListener with code 7 built on this fragment. Cancel has no listener
 * and only closes the dialog.
 */
package app.dialog

import android.os.Bundle
import app.dialogs.DialogClickListener
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class RetryDialog : WinsetDialogFragment() {
    /** The remove-account screen whose removal the positive button confirms. */
    var presenter: emailverification.RemoveAccountVerificationFragment? = null

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setTitle(R.string.common_network_error)
        builder.setMessage(R.string.common_failed_connect_server_msg)
        builder.setPositiveButton(
            getString(R.string.widget_editor_save),
            DialogClickListener(this, 7)
        )
        builder.setNegativeButton(getString(R.string.cancel), null)
        return builder
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    /**
     * Overrides the base class's highlighted button with -1.
     */
    override val highlightedButton: Int
        get() = -1
}
