/*
 * Shows a three-button prompt when a drawing is ended (save, end or cancel), forwards each button
 * press to an optional ResultCallback, and reports dismissal through the same callback's onCancel.
 * The caller sets enabled and callback before the dialog starts, and onStart applies enabled to
 * the save button. When hosted by SpenBasicPaintingBaseActivity on a large-width display, the
 * dialog window gets transparent system UI.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.util3.DisplayUtils
import callback.ResultCallback
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

class BasicPaintingDialog() : WinsetDialogFragment(), DialogInterface.OnClickListener {
    /**
     * Only read in onStart, where it sets the save (positive) button's enabled state; changing it
     * while the dialog is showing takes effect at the next start.
     */
    var enabled = true
    var callback: ResultCallback? = null

    override fun setupDialog(savedInstanceState: Bundle?) {}

    override fun createBuilder(): WinsetAlertBuilder {
        val context = requireActivity()
        val builder = WinsetAlertBuilder(context)
        builder.setMessage(R.string.drawing_end_artwork)
        builder.setPositiveButton(R.string.common_save, this)
                .setNegativeButton(R.string.drawing_end, this).setNeutralButton(R.string.common_cancel, this)

        return builder
    }

    override fun onStart() {
        super.onStart()

        positiveButton?.isEnabled = enabled
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // which is the DialogInterface button constant, passed through unchanged; the dialog does
        // not interpret it.
        callback?.onButtonClick(which)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val callback = callback
        // This runs on every dismissal, including the one that follows a button tap, so a callback
        // can receive onButtonClick and then onCancel for a single tap.
        callback?.onCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        mAlertDialog = super.onCreateDialog(savedInstanceState)
        val activity = activity
        // Transparent system UI is applied only when both conditions hold: the host is the basic
        // painting activity, and the display is large-width.
        if (activity is SpenBasicPaintingBaseActivity) {
            val window = mAlertDialog.window
            if ((window != null) && DisplayUtils.isLargeWidth(activity)) {
                DisplayUtils.setTransparentSystemUi(window)
            }
        }
        return mAlertDialog
    }

    companion object {
        const val requestCode: Int = 0
    }
}
