/*
 * Asks the user to confirm deleting a brush, with Delete and Cancel buttons. onCreateDialog keeps
 * the dialog built by the base class in alertDialog. When Delete is pressed, onClick goes through
 * listener's fragment to its brushSettingsPanel and calls deleteBrush.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.dialog

import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.o_2

import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushSettingsView
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

import app.dialog.BasicPaintingDialog

class DeleteBrushDialogFragment : WinsetDialogFragment(), DialogInterface.OnClickListener {

    /**
     * Must be set before a button is pressed; while it is null every click is ignored.
     */
    var listener: BrushSettingsView? = null

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setMessage(R.string.delete_brush_msg)
        builder.setPositiveButton(R.string.delete_button, this).setNegativeButton(R.string.cancel, this)
        return builder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): o_2 {
        alertDialog = super.onCreateDialog(savedInstanceState)
        return alertDialog
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener?.let {
            val fragment = it.fragment
            // Cancel does nothing here, and a null brushSettingsPanel skips the delete.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                fragment.brushSettingsPanel?.deleteBrush()
            }
        }
    }

    companion object {
        val CLASS_NAME: String? = BasicPaintingDialog::class.java.canonicalName
    }
}
