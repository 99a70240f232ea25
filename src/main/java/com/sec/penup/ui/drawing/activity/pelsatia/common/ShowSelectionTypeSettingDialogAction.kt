/*
 * Shows the selection type setting dialog preset with the saved selection type. The value is read
 * from canvas preferences, and the dialog gets the handler's listener. The dialog is stored on the
 * handler and then shown.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import app.util.AppUtils
import selection.SelectionTypeSettingDialog
import utils.CanvasPreferences

/**
 * Shows the selection type setting dialog.
 */
internal class ShowSelectionTypeSettingDialogAction(private val handler: SelectionTypeSettingHandler)
    : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val listener = handler.listener
        // Defaults to 0 when the key was never saved.
        val selectionType = (CanvasPreferences.instance.preferences as SharedPreferences).getInt("KEY_SELECTION_TYPE", 0)
        val dialog = SelectionTypeSettingDialog()
        dialog.listener = listener
        dialog.selectionType = selectionType
        handler.dialog = dialog
        AppUtils.showWinsetFragment(activity as FragmentActivity, handler.dialog)
    }
}
