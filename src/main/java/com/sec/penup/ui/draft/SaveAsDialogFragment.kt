/*
 * Confirmation dialog with a save-as message and Save and Cancel buttons. Both buttons go through
 * onClick, which passes the pressed button's value to the listener if one is set.
 */
package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import callback.AgeWarningCallback
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class SaveAsDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    var listener: AgeWarningCallback? = null

    override fun setupDialogArguments(arguments: Bundle?) {}

    override fun configureDialog(savedInstanceState: Bundle?, builder: AlertDialog) {
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val frgActivity = requireActivity()
        val builder = WinsetAlertDialogBuilder(frgActivity, true)
        builder.setMessage(R.string.save_as_spp)
        builder.setPositiveButton(R.string.save, this)
            .setNegativeButton(R.string.dialog_cancel, this)
        return builder
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is BUTTON_POSITIVE for Save and BUTTON_NEGATIVE for Cancel, so the listener tells
        // the two buttons apart by that value.
        listener?.onDialogButtonClick(which)
    }

    companion object {
        const val STATE_DEFAULT: Int = 0
    }
}
