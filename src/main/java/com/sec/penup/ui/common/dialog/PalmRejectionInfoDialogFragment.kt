/*
 * Shows a palm rejection info prompt whose confirm and cancel buttons both report to the one
 * listener, so the caller tells them apart by the button index.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class PalmRejectionInfoDialogFragment : WinsetBaseAlertDialogFragment() {
    /**
     * Read when the builder is created, so it must be set before the dialog is built.
     */
    var listener: DialogInterface.OnClickListener? = null;

    companion object {
        const val DEFAULT_ID: Int = 0;
    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, true)
        builder.setTitle(R.string.palm_rejection_info_popup_title)
        builder.setMessage(R.string.palm_rejection_info_popup_message)
        builder.setPositiveButton(R.string.palm_rejection_info_popup_positive_btn, listener)
            .setNegativeButton(R.string.dialog_cancel, listener)
        return builder
    }

    override fun setupDialogArguments(bundle: Bundle?) {
    }

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {
        dialog.setCanceledOnTouchOutside(false)
        // Touching outside cannot dismiss the dialog, and key events go to DialogKeyListener kind
        // 2.
        dialog.setOnKeyListener(DialogKeyListener(this, 2))

        val window: Window? = dialog.window
        // System bars are hidden only when a window exists and the layout uses two panes.
        if (window != null && UiUtils.shouldUseTwoPane(activity)) {
            UiUtils.hideSystemUi(window)
        }
    }
}
