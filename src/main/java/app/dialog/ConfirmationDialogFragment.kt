/*
 * Shows a confirmation alert whose positive and negative buttons both report to the same listener,
 * so that listener must tell them apart by its which argument. listener is read when createBuilder
 * runs. onCreateDialog builds the dialog from createBuilder, blocks dismissal by touches outside
 * it, installs a key listener and, on large-width displays, makes the window's system UI
 * transparent.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import app.dialogs.DialogKeyListener
import app.util3.DisplayUtils
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ConfirmationDialogFragment : WinsetDialogFragment() {
    var listener: DialogInterface.OnClickListener? = null

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertBuilder(activity).apply {
			setTitle(R.string.CHALLENGE_CONFIRM_DIALOG_TITLE)
			setMessage(R.string.CHALLENGE_CONFIRM_DIALOG_DESCRIPTION_MSG)
			setPositiveButton(R.string.CHALLENGE_CONFIRM_DIALOG_POSITIVE_TEXT, listener)
			setNegativeButton(R.string.CANCEL_SUBMIT_OPTION, listener)
		}
        return builder
    }

	override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
		mAlertDialog = createBuilder().create()
		mAlertDialog.setCanceledOnTouchOutside(false)
		mAlertDialog.setOnKeyListener(DialogKeyListener(this, 6))
		val window = mAlertDialog.window
		if (window != null && DisplayUtils.isLargeWidth(activity)) {
			DisplayUtils.setTransparentSystemUi(window)
		}
		return mAlertDialog
	}
}
