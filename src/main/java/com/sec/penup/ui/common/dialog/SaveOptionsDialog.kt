/*
 * Lets the user choose what to save from a list of two items: the artwork with the coloring page,
 * or the coloring page only. Taps go to itemClickListener, with which set to 0 or 1 in list order.
 * In a two-pane painting layout the system UI is hidden over the dialog.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class SaveOptionsDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Read once, when the builder is created. It must be set before then, or list taps only close
     * the dialog.
     */
    var itemClickListener: DialogInterface.OnClickListener? = null

    /**
     * Defaults to the select-what-to-save title; a caller may set another resource before the
     * dialog is built.
     */
    var titleResId: Int = R.string.select_what_to_save

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setTitle(titleResId)
            setItems(arrayOf(getString(R.string.artwork_and_coloring_page), getString(R.string.coloring_page_only)), itemClickListener)
        }

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        itemClickListener?.onClick(dialog, which)
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) {
        // The system UI is hidden only for a painting activity in a two-pane layout.
        activity?.let {
            if (it is SpenBasicPaintingBaseActivity) {
                dialog.window?.run {
                    if (UiUtils.shouldUseTwoPane(it)) {
                        UiUtils.hideSystemUi(this)
                    }
                }
            }
        }
    }

    /**
     * Nothing is saved or restored, so after recreation the title returns to the default and
     * itemClickListener is null.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {}
}
