/*
 * Handles the editor action of a palette-name field for either of two dialog types, which are
 * chosen by mode. When Done or Enter is pressed and the trimmed name is non-empty and differs from
 * the palette item's current name, it clicks the field's layout and returns false. Every other key
 * or action, and any name that is blank or unchanged, returns true.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sec.penup.winset.WinsetDialogFragment
import com.sec.penup.winset.WinsetEditTextLayout

class NameEditorActionListener(
    private val mode: Int,
    private val owner: WinsetDialogFragment,
    private val layout: WinsetEditTextLayout
) : TextView.OnEditorActionListener {

    @Suppress("RedundantIf")
    override fun onEditorAction(textView: TextView?, keyCode: Int, keyEvent: KeyEvent?): Boolean =
        layout.run {
            when (mode) {

                PaletteItemNameDialog.DEFAULT_MODE -> (owner as PaletteItemNameDialog).run {
                    if (keyCode == EditorInfo.IME_ACTION_DONE || keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                        // The trim drops spaces and control characters at both ends, so "  Warm  "
                        // is compared as "Warm".
                        editText.text.toString().trim { it <= ' ' }.let { paletteName ->
                            if (!TextUtils.isEmpty(paletteName) && TextUtils.getTrimmedLength(paletteName) != 0 && paletteName != paletteItem?.name) {
                                // This click fires only when the name is valid and has actually
                                // changed. Retyping the item's own name "Warm" therefore does
                                // nothing.
                                layout.performClick()
                                return false
                            }
                        }
                    }
                    // Returning true also covers keys other than Done and Enter.
                    return true
                }

                else -> (owner as NameEditDialogFragment).run {
                    // This applies the same test as the default branch, but reads paletteItem from
                    // the other dialog type.
                    if (keyCode == EditorInfo.IME_ACTION_DONE|| keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                        editText.text.toString().trim { it <= ' ' }.let { paletteName ->
                            if (!TextUtils.isEmpty(paletteName) && TextUtils.getTrimmedLength(paletteName) != 0 && paletteName != paletteItem?.name) {
                                layout.performClick()
                                return false
                            }
                        }
                    }
                    return true
                }
            }
        }
}
