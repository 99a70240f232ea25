/*
 * Reacts to focus changes on text fields. Kind 0 is a ColorSliderFragment field, and any other
 * kind is a HexValueEditText. When a slider field gains focus, its unit suffix is stripped and its
 * text is selected for replacement. When it loses focus, the text goes to the fragment and the
 * keyboard closes. A hex field ignores gaining focus; on losing it, the field reports its text to
 * its listener, when one is set, and hides the keyboard.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sec.penup.common.tools.CommonUtils

class FocusChangeHandler(val target: Any, val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val target = target
        val kind = kind
        when (kind) {
            0 -> {
                val fragment = target as ColorSliderFragment
                if (hasFocus) {
                    // Views that are not an EditText are ignored on focus gain, and views that are
                    // not a TextView are ignored on focus loss.
                    val editText: EditText? = if (v is EditText) v else null
                    if (editText != null) {
                        editText.setText(ColorSliderFragment.stripUnitSuffix(editText.text.toString()))
                        editText.selectAll()
                    }
                } else {
                    val textView: TextView? = if (v is TextView) v else null
                    if (textView != null) {
                        fragment.onEditTextDone(textView)
                        CommonUtils.hideKeyboard(fragment.context, textView)
                    }
                }
            }
            else -> {
                val hexEditText = target as HexValueEditText
                if (!hasFocus) {
                    val listener = hexEditText.listener
                    if (listener != null) {
                        listener.onColorHexChanged((v as TextView).text.toString())
                    }
                    CommonUtils.hideSoftInput(hexEditText.context, v.windowToken)
                }
            }
        }
    }
}
