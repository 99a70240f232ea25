/*
 * Shows a titled list dialog with two choices, taking a picture or selecting from the gallery, and
 * passes each tap to itemClickListener. The listener is read when createAlertDialogBuilder runs,
 * so it has to be set before then. The dialog reads no arguments, and in two-pane layouts its
 * window hides the system UI.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.winset.WinsetAlertDialogBuilder
import com.sec.penup.winset.WinsetBaseAlertDialogFragment

class PhotoDrawingDialogFragment : WinsetBaseAlertDialogFragment() {

    var itemClickListener: DialogInterface.OnClickListener? = null

    override fun setupDialogArguments(arguments: Bundle?) {

    }

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        return WinsetAlertDialogBuilder(requireActivity(), true).apply {
            setTitle(R.string.photo_drawing)
            setItems(arrayOf(getString(R.string.take_picture), getString(R.string.select_from_gallery)), itemClickListener)
        }
    }

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        dialog.window?.let { window ->
            if (UiUtils.shouldUseTwoPane(activity)) {
                UiUtils.hideSystemUi(window)
            }
        }
    }

    companion object {
        /**
         * A fixed name is used when the class has no canonical name.
         */
        val TAG: String = PhotoDrawingDialogFragment::class.java.canonicalName ?: "LayerPhotoDrawingDialogFragment"
    }
}
