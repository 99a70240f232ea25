/*
 * Asks whether to block a user after a report, and the fragment itself handles both buttons.
 * onClick works through the attached listener's target activity. Declining shows a toast naming
 * the artist. Confirming shows a progress dialog, stops the app bar from being dragged and asks
 * the activity's controller to insert against the block URL for the artist's id.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.content.artist.Artist
import com.sec.penup.ui.artist.ProfileBaseActivity
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class BlockUserDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Must be set before a button is tapped. Its target is the ProfileBaseActivity whose
     * artistItem, artistId and controller the click handling uses.
     */
    var listener: org.bouncycastle.jcajce.util.IndexedDialogRequestCallback? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        return requireActivity().run {
            val builder = WinsetAlertDialogBuilder(this, true)
            builder.setTitle(R.string.report_and_block_dialog_title)
            builder.setMessage(R.string.dialog_message_block_user_by_report_user)
            builder.setPositiveButton(R.string.dialog_block, this@BlockUserDialog)
                .setNegativeButton(R.string.dialog_button_dont_block_by_report_user, this@BlockUserDialog)
            builder
        }
    }

    override fun configureDialog(
        bundle: Bundle?,
        dialog: AlertDialog,
    ) {
    }

    override fun setupDialogArguments(bundle: Bundle?) {}

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // Without a listener, clicks do nothing. listener.target must be a ProfileBaseActivity, or the
        // cast throws ClassCastException.
        listener?.let {
            (it.target as ProfileBaseActivity).run {
                // Any which value other than the two button constants matches neither branch and
                // is ignored.
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE ->
                        UiUtils.showToast(
                            this,
                            1,
                            String.format(resources.getString(R.string.toast_block_user_by_report_user_cancel), artistItem?.name),
                        )
                    DialogInterface.BUTTON_POSITIVE -> {
                        androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog(this, true)
                        setAppBarDraggable(false)
                        // artistId is appended to Artist.BLOCK_URL, and the insert is started with
                        // 5 as its first argument and null as its third.
                        controller?.startInsert(5, Url.withAppendedId(Artist.BLOCK_URL, artistId), null)
                        return
                    }
                }
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
