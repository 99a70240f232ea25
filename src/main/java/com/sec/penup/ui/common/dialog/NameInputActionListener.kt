/*
 * Handles the Done or Enter action of a name field in three rename-style dialogs. Each branch
 * casts the dialog to the class chosen by type, so a dialog of another class throws
 * ClassCastException. It then trims the field text, ignores blank names and names equal to the
 * item's current name, and otherwise clicks the dialog's positive button so the normal confirm
 * path takes the new name. The result tells the text view whether the action was consumed.
 */
package com.sec.penup.ui.common.dialog

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteNameDialog
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.DuplicatePaletteDialog
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

// Type 0 serves the collection rename dialog, 1 the duplicate palette dialog, any other the palette name dialog
class NameInputActionListener(private val type: Int, private val dialog: WinsetBaseAlertDialogFragment, private val layout: WinsetEditTextLayout) : TextView.OnEditorActionListener {

    /**
     * Returning true consumes the editor action. Only a new, non-blank name returns false, after
     * the dialog's positive button has been clicked.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (type) {
            0 -> {
                dialog as RenameCollectionDialog

                // Either the IME Done action or an Enter key event runs the check; event is null
                // for plain IME actions, so only actionId matches then.
                if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Trimming removes characters up to and including space at both ends, so "
                    // Blue\n" becomes "Blue".
                    val trimmedString = layout.text.toString().trim { it <= ' ' }

                    if (TextUtils.isEmpty(trimmedString) || TextUtils.getTrimmedLength(trimmedString) == 0) {
                        return true
                    }

                    // The comparison is exact and case-sensitive, so "blue" counts as a new name
                    // when the current name is "Blue".
                    if (trimmedString == dialog.collectionItem?.name) {
                        return true
                    }

                    // A valid name is passed on through the dialog's positive button.
                    dialog.positiveButton?.performClick()
                    return false
                }
            }
            1 -> {
                dialog as DuplicatePaletteDialog

                if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val trimmedString = layout.text.toString().trim { it <= ' ' }

                    if (TextUtils.isEmpty(trimmedString) || TextUtils.getTrimmedLength(trimmedString) == 0) {
                        return true
                    }

                    if (trimmedString == dialog.paletteItem?.name) {
                        return true
                    }

                    dialog.positiveButton?.performClick()
                    return false
                }
            }
            else -> {
                dialog as ColorPaletteNameDialog

                if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val trimmedString = layout.text.toString().trim { it <= ' ' }

                    if (TextUtils.isEmpty(trimmedString) || TextUtils.getTrimmedLength(trimmedString) == 0) {
                        return true
                    }

                    // The palette name dialog compares against the name translated for the field's
                    // context, not the stored name.
                    if (trimmedString == dialog.paletteItem?.getTranslatedName(layout.context)) {
                        return true
                    }

                    dialog.positiveButton?.performClick()
                    return false
                }
            }

        }

        // Reached for any other action, for example IME_ACTION_NEXT, which is consumed and does
        // nothing.
        return true
    }
}
