/*
 * Builds a titled OK/cancel alert whose OK button forwards to listener and whose cancel button
 * only dismisses. listener is read when createBuilder runs, so it has to be assigned before the
 * dialog is built.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ConfirmDialogFragment : WinsetDialogFragment() {
    var listener: DialogInterface.OnClickListener? = null

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val context = requireContext()
		val builder = WinsetAlertBuilder(context).apply {
			setTitle(R.string.CONFIRM_DIALOG_TITLE)
			setPositiveButton(R.string.ACTION_OK, listener)
			setMessage(R.string.CONFIRM_CONTROL_SCROLL)
			setNegativeButton(R.string.CANCEL_SUBMIT_OPTION, null)
		}
        return builder
    }
}
