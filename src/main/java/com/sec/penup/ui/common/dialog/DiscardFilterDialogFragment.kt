/*
 * Shows a confirmation dialog that offers to discard the current filter. Pressing the positive
 * button finishes the activity held by filterHolder, and the cancel button has no listener
 * attached.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.dalmevia.DalmeViaActivityHolder
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class DiscardFilterDialogFragment : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {

    /**
     * The caller must set this before the dialog is shown. While it is null, pressing discard
     * finishes nothing.
     */
    var filterHolder: DalmeViaActivityHolder? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
            WinsetAlertDialogBuilder(requireActivity(), true).apply {
                setMessage(R.string.discard_filter)
                // The fragment itself is the positive button's listener, so onClick below handles
                // discard.
                setPositiveButton(R.string.dialog_discard, this@DiscardFilterDialogFragment).setNegativeButton(R.string.dialog_cancel, null)
            }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val holder = filterHolder
            if (holder != null) {
                // Discarding leaves the filter screen without the chosen filter.
                holder.dalmeViaActivity.finish()
            }
        }
    }

    /**
     * Both hooks are empty because createAlertDialogBuilder already sets the message and both
     * buttons.
     */
    override fun setupDialogArguments(bundle: Bundle?) {}

    override fun configureDialog(bundle: Bundle?, dialog: AlertDialog) {}

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
