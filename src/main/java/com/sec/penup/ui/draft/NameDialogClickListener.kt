package com.sec.penup.ui.draft

import android.content.DialogInterface
import android.view.View

/**
 * The rename dialog's buttons (kind 0 rename, 1 cancel): a button's own click listener replaces
 * the dialog's, so this runs the dialog's button handling and then closes it.
 */
class NameDialogClickListener(private val dialog: RenameDraftFolderDialog, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dialog?.let {
            dialog.onClick(it, if (kind == 0) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE)
        }
        dialog.dismiss()
    }
}
