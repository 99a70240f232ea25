/*
 * Shows a single-button alert telling the user about memory, which is dismissed with OK. The
 * button's click handler is empty, so closing the dialog has no further effect.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class LowMemoryAlertDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val builder = WinsetAlertDialogBuilder(requireActivity(), true).apply {
            // If the fragment has no context yet, the message and button text here become null.
            setMessage(this@LowMemoryAlertDialogFragment.context?.getString(R.string.in_case_of_enough_memory))
            setPositiveButton(
                this@LowMemoryAlertDialogFragment.context?.getString(R.string.dialog_ok),
                this@LowMemoryAlertDialogFragment
            )
        }

        return builder
    }

    override fun onClick(dialogInterface: DialogInterface, i: Int) {

    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {

    }

    override fun configureDialog(savedInstanceState: Bundle?, alertDialog: AlertDialog) {

    }

}
