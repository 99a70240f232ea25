/*
 * Handles Done and Enter on three kinds of text field, chosen by kind. Kind 0 is a
 * WinsetEditTextLayout name field, kind 1 is a ColorSliderFragment field, and any other value is a
 * HexValueEditText. Kind 0 clicks the layout for a non-blank name. Kind 1 hands the text to the
 * fragment and hides the keyboard. The hex case reports the text when the field is not focused,
 * hides the keyboard and clears focus. The return value tells the framework whether the action was
 * consumed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.winset.WinsetEditTextLayout

class EditorActionHandler(val target: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val target = target
        val kind = kind
        // z stays true unless the layout is clicked, so kind 0 returns false only after a click.
        var z: Boolean = true
        when (kind) {
            0 -> {
                val layout = target as WinsetEditTextLayout
                // Acts only on the IME Done action or an Enter key event. Any other
                // action falls through and returns true.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    val content = layout.editText.text.toString()
                    // For "Blue ", the front index stops at 0 and the back index moves from 4 to
                    // 3, which gives "Blue" and leads to the click.
                    var startIndex = 0
                    var endIndex = content.length - 1
                    var checkingCharacter = false
                    // Trims characters <= ' ' from both ends
                    while (startIndex <= endIndex) {
                        var index: Int
                        if (checkingCharacter) {
                            index = endIndex
                        } else {
                            index = startIndex
                        }
                        val match = content[index] <= ' '
                        if (checkingCharacter) {
                            if (!match) {
                                break
                            } else {
                                endIndex--
                            }
                        } else if (!match) {
                            checkingCharacter = true
                        } else {
                            startIndex++
                        }
                    }
                    val trimmedText = content.subSequence(startIndex, endIndex + 1).toString()
                    // Blank input such as "   " trims to "" and returns true without clicking.
                    if (TextUtils.isEmpty(trimmedText) || TextUtils.getTrimmedLength(trimmedText) == 0) {
                        return true
                    }
                    layout.performClick()
                    z = false
                }
                return z
            }
            1 -> {
                val fragment = target as ColorSliderFragment
                // Any other action returns false and is left to default handling.
                if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER)) {
                    return false
                }
                // The fragment applies the typed value first, and only then is the keyboard
                // closed.
                fragment.onEditTextDone(textView)
                CommonUtils.hideKeyboard(fragment.context, textView)
                return true
            }
            else -> {
                val hexEditText = target as HexValueEditText
                // Hex fields act on Done, or on Enter when the action is not Done. Anything else
                // returns false.
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    if (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER) {
                        return false
                    }
                }
                val listener = hexEditText.listener
                // A focused view reports its text through FocusChangeHandler on clearFocus below.
                if (listener != null && !textView.hasFocus()) {
                    listener.onColorHexChanged(textView.text.toString())
                }
                CommonUtils.hideSoftInput(hexEditText.context, textView.windowToken)
                // Focus is cleared only after the keyboard is hidden.
                textView.clearFocus()
                return true
            }
        }
    }
}
