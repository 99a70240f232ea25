/*
 * Asks the user to confirm deleting an artwork; the wording depends on whether the artwork is
 * remixable. On the positive button it shows a progress dialog and sends a delete for the
 * artwork's detail URL through ArtworkController. The artwork item is kept in saved state so it
 * survives recreation.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.ui.common.UiCommon
import com.sec.penup.R
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.ArtworkController
import com.sec.penup.model.ArtworkItem
import com.sec.penup.model.content.artwork.Artwork
import com.sec.penup.ui.artwork.ArtworkRefreshCallback
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class DeleteArtworkDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    var artwork: ArtworkItem? = null

    var listener: ArtworkRefreshCallback? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder =
        WinsetAlertDialogBuilder(requireActivity(), true).apply {
            // Remixable artworks get the confirmation as the title plus an extra message.
            // Non-remixable ones, or a null artwork, get only the confirmation message. artwork
            // must be set before the builder is created for this choice to see it.
            if (artwork?.isRemixable == true) {
                setTitle(R.string.dialog_delete_post_confirmation_13)
                setMessage(R.string.artwork_detail_delete_artwork_remixable_message)
            } else {
                setMessage(R.string.dialog_delete_post_confirmation_13)
            }

            setPositiveButton(R.string.delete, this@DeleteArtworkDialog)
            setNegativeButton(R.string.dialog_cancel, this@DeleteArtworkDialog)
        }

    /**
     * Marks the destructive Delete button as the highlighted one.
     */
    override fun getHighlightedButton(): Int = DialogInterface.BUTTON_POSITIVE

    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            deleteArtwork()
        }
    }

    fun deleteArtwork() {
        UiCommon.showProgressDialog(activity, true)
        // The controller uses the application context rather than the activity.
        ArtworkController(CommonUtils.getInstance().applicationContext, artwork?.id, true).run {
            setRequestListener(ResultCallback(this@DeleteArtworkDialog, 8))
            // The URL is DETAIL_URL with the controller's artwork id appended.
            startDelete(3, Url.withAppendedId(Artwork.DETAIL_URL, id))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("artwork_item", artwork)
    }

    /**
     * Saved state takes precedence; arguments are read only on the first creation.
     */
    override fun setupDialogArguments(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            artwork = it.getParcelable("artwork_item")
        } ?: arguments?.let {
            artwork = it.getParcelable("artwork_item")
        }
    }

    override fun configureDialog(
        savedInstanceState: Bundle?,
        dialog: AlertDialog,
    ) = Unit
}
