/*
 * Asks the user to confirm merging all layers. The merge button calls mergeAllLayers on
 * paintingView, which the caller must assign before the tap; cancel has no listener and only
 * closes the dialog.
 */
package com.sec.penup.ui.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerEffectController
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class MergeAllDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {

    /**
     * If this is left null, the merge button closes the dialog without merging anything.
     */
    var paintingView: LayerEffectController? = null

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val activity = requireActivity()
        val builder = WinsetAlertDialogBuilder(activity, true)
        builder.setTitle(R.string.merge_all_dialog_title)
        builder.setMessage(R.string.merge_all_dialog_body)
        builder.setPositiveButton(R.string.layer_action_popup_merge, this)
            .setNegativeButton(R.string.dialog_cancel, null)
        return builder
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            paintingView?.mergeAllLayers()
        }
    }

    override fun setupDialogArguments(args: Bundle?) { }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) { }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
