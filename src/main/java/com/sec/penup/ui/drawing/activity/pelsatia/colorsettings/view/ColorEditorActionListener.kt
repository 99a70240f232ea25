/*
 * Handles the keyboard's done action or an Enter key for three kinds of editors, chosen by kind,
 * which also fixes the type that target is cast to. Kind 0 clicks a WinsetEditTextLayout when its
 * text is not blank. Kind 1 hands the text to ColorSliderFragment.onEditTextDone. Any other kind
 * finishes a HexValueEditText entry by reporting the text, hiding the keyboard and clearing focus.
 * If target does not match kind, the cast throws a ClassCastException on the first action.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.SharedUtils
import com.sec.penup.winset.WinsetEditTextLayout

class ColorEditorActionListener(
    val target: Any,
    val kind: Int
) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        var z = false
        when (kind) {
            0 -> {
                val editTextLayout = target as WinsetEditTextLayout
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Trims every character up to and including a space from both ends, so "  ab "
                    // becomes "ab" and an all-space entry becomes empty.
                    val trimmedText = editTextLayout.editText.text.toString().trim { it <= ' ' }
                    if (!TextUtils.isEmpty(trimmedText) && TextUtils.getTrimmedLength(trimmedText) != 0) {
                        editTextLayout.performClick()
                        // Returns false here because z stays false, so the editor's default
                        // handling still runs after the click. A blank entry, or any action other
                        // than done or Enter, returns true and is consumed.
                        return z
                    }
                    return true
                }
                return true
            }

            1 -> {
                val dialog = target as ColorSliderFragment
                // Goes on only for the IME done action or an Enter key event. Anything else
                // returns false and stays unconsumed.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    if (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER) {
                        return false
                    }
                }
                dialog.onEditTextDone(textView)
                SharedUtils.h0(dialog.context, textView)
                return true
            }

            else -> {
                val colorEditText = target as HexValueEditText
                var z3 = false
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // The listener is optional. The keyboard is hidden and focus cleared either
                    // way.
                    // A focused view reports its text through its focus listener on clearFocus
                    // below.
                    if (colorEditText.listener != null && !textView.hasFocus()) {
                        z3 = true
                    }
                    if (z3) {
                        colorEditText.listener!!.onColorHexChanged(textView.text.toString())
                    }
                    SharedUtils.i0(colorEditText.context, textView.windowToken)
                    textView.clearFocus()
                    return true
                }
                // Actions other than done or Enter are left to the editor.
                return false
            }
        }
    }
}
