/*
 * Builds a force-update alert whose two buttons both end the app's task through
 * ExitDialogClickListener. The update button uses mode 0 and cancel uses mode 1, and the dialog
 * cannot be dismissed by touching outside it.
 */
package app.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.dialogs.DialogKeyListener
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class ExitDialogFragment() : WinsetDialogFragment() {


    override fun setupDialog(savedInstanceState: Bundle?) {

    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setMessage(R.string.txt_force_update)
                .setPositiveButton(R.string.update_now, ExitDialogClickListener(this, 0))
                .setNegativeButton(R.string.force_cancel, ExitDialogClickListener(this, 1))
        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // Keeps the built dialog in mAlertDialog, then configures that same instance so outside
        // touches are ignored and key events go through a DialogKeyListener in mode 8.
        mAlertDialog = super.onCreateDialog(savedInstanceState)
        with(mAlertDialog) {
            setCanceledOnTouchOutside(false)
            setOnKeyListener(DialogKeyListener(this@ExitDialogFragment, 8))
        }
        return mAlertDialog
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
