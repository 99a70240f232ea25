/*
 * Asks whether to save, discard or cancel when leaving a drawing, and reports each button to a
 * callback. newInstance sets the callback, message and dirty flag. The dirty flag also controls
 * navigation bar padding. enabledOnStart decides whether Save can be pressed once the dialog is
 * shown. Android dismisses the dialog after a button press, so onDismiss follows, and
 * callback.onCancel runs after onDialogButtonClick as well as on a plain dismissal.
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
import callback.AgeWarningCallback

class DrawingExitDialog : WinsetBaseAlertDialogFragment(), DialogInterface.OnClickListener {
    var messageResId = R.string.drawing_exit_confirm_dialog_message
    var callback: AgeWarningCallback? = null
    var dirty = false

    /**
     * Navigation bar padding follows the dirty flag passed to newInstance.
     */
    override fun hasNavigationBarPadding() = dirty

    var enabledOnStart = true

    override fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog) {
        val activity = activity
        // System UI is hidden only under a SpenBasicPaintingBaseActivity host, and only when that
        // activity uses the two-pane layout.
        if (activity !is SpenBasicPaintingBaseActivity) {
            return
        }

        dialog.window?.let {
            if (UiUtils.shouldUseTwoPane(activity)) {
                UiUtils.hideSystemUi(it)
            }
        }
    }

    override fun setupDialogArguments(savedInstanceState: Bundle?) {}

    override fun createAlertDialogBuilder(): WinsetAlertDialogBuilder {
        val dialog = WinsetAlertDialogBuilder(requireActivity(), true)

        dialog.setMessage(messageResId)
            .setPositiveButton(R.string.save, this)
            .setNegativeButton(R.string.dialog_discard, this)
            .setNeutralButton(R.string.dialog_cancel, this)

        return dialog
    }

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        callback?.onDialogButtonClick(which)
    }

    override fun onStart() {
        super.onStart()
        // This is set after super.onStart, once the dialog is showing and its buttons exist. A
        // null button is skipped.
        positiveButton?.isEnabled = enabledOnStart
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onCancel()
    }

    companion object {
        const val DIALOG_ID = 0

        /** The exit dialog with its message and listener; dirty also sets the navigation bar padding. */
        @JvmStatic
        fun newInstance(callback: AgeWarningCallback?, messageResId: Int, dirty: Boolean): DrawingExitDialog =
            DrawingExitDialog().also {
                it.callback = callback
                it.messageResId = messageResId
                it.dirty = dirty
            }
    }
}
