/*
 * Confirms deleting an image. The Delete button calls deleteListener, and the Cancel button only
 * closes the dialog.
 */
package com.sec.penup.ui.common.dialog

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.artist.ChooserDialogClickListener
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class DeleteImageDialog : WinsetBaseAlertDialogFragment() {
    /**
     * Read when the builder is created, so it must be set before the dialog is built. If it is
     * null, Delete simply closes the dialog.
     */
    var deleteListener: ChooserDialogClickListener? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        return requireActivity().run {
            val builder = WinsetAlertDialogBuilder(this, true)
            builder.setMessage(R.string.dialog_delete_image_confirmation)
            builder.setPositiveButton(R.string.delete, deleteListener)
                .setNegativeButton(R.string.dialog_cancel, null)
            builder
        }
    }

    override fun configureDialog(
        bundle: Bundle?,
        dialog: AlertDialog,
    ) {
    }

    /**
     * Overrides the base class's highlighted-button choice with -1.
     */
    override fun getHighlightedButton(): Int {
        return -1
    }

    override fun setupDialogArguments(bundle: Bundle?) {}

    companion object {
        const val REQUEST_CODE = 0
    }
}
