/*
 * Handles key events for three dialog fragments, with dialogType deciding which type
 * dialogReference is cast to. For the canvas size dialog it acts on back release only when no soft
 * keyboard is showing: it dismisses the dialog, reports the result to the DrawingPopupController
 * for the activity, and never consumes the event. For the two layer dialogs any back event
 * dismisses through the fragment's own dismissDialog and is consumed.
 */
package com.sec.penup.ui.drawing.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingPopupController

class DialogKeyListener(
    private val dialogReference: WinsetBaseAlertDialogFragment, private val dialogType: Int
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // dialogType fixes the cast: 0 is CanvasSizeDialogFragment, 1 is
        // LayerActionDialogFragment, and anything else is BelteVanLayerSettingDialogFragment. A
        // mismatch throws ClassCastException.
        return when (dialogType) {
            0 -> {
                val canvasDialog = dialogReference as CanvasSizeDialogFragment
                if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                    val alertDialog = canvasDialog.dialog
                    val currentFocus = alertDialog?.currentFocus
                    // The keyboard counts as visible only when a focused view exists and its root
                    // insets report the IME; while the keyboard shows, back is left to close it
                    // first.
                    val isInputMethodVisible = currentFocus != null && ViewCompat.getRootWindowInsets(
                        currentFocus
                    )?.isVisible(WindowInsetsCompat.Type.ime()) == true

                    if (!isInputMethodVisible) {
                        dialog?.dismiss()
                        // fromDraft is passed along with the result, and nothing is reported once
                        // the fragment has no activity.
                        canvasDialog.activity?.let { DrawingPopupController.get(it, null) }
                            ?.onDialogResult(canvasDialog.fromDraft)
                    }
                }
                // Returning false leaves the event to the dialog's default key handling.
                false
            }

            1 -> {
                val layerDialog = dialogReference as LayerActionDialogFragment
                // The key action is not checked, so both the down and the up event of a back press
                // reach dismissDialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    layerDialog.dismissDialog()
                    true
                } else {
                    false
                }
            }

            else -> {
                val liveDialog = dialogReference as BelteVanLayerSettingDialogFragment
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    liveDialog.dismissDialog()
                    true
                } else {
                    false
                }
            }
        }
    }
}
