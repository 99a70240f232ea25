/*
 * Edits a hex color value of at most six characters and reports it to a HexValueListener given
 * through setListener. Each edit made while the field is focused goes to onTextChanged. The final
 * text goes to onFocusOut when the field loses focus or the keyboard's Done action is pressed.
 * Done reports empty text itself and then clears focus. Losing focus with empty text fills the
 * field with the hex_value string instead of reporting it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.sec.penup.R

class HexValueEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    EditText(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null until setListener runs; while it is null, every report is dropped.
     */
    private var hexValueListener: HexValueListener? = null

    init {
        privateImeOptions = "disableEmoticonInput=true;disableImage=true;inputType=PredictionOff"
        setOnEditorActionListener(EditorActionListener())
        onFocusChangeListener = FocusChangeListener()
        addTextChangedListener(HexTextWatcher())

        // Limits input to six hex digits
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        setSingleLine(true)
        setHorizontallyScrolling(true)
        // Selecting all on focus lets typing replace the whole previous value.
        setSelectAllOnFocus(true)
    }
    fun setListener(listener: HexValueListener?) {
        hexValueListener = listener
    }

    private inner class HexTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // The focus check keeps the hex_value text set on focus loss, and any other text set
            // while unfocused, from reaching onTextChanged.
            if (hasFocus()) {
                hexValueListener?.onTextChanged(s.toString())
            }
        }
    }

    private inner class EditorActionListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Need to hide keyboard when pressed done key
                if (v.text.isEmpty()) {
                    hexValueListener?.onFocusOut(v.text.toString())
                }
                // Clearing focus runs FocusChangeListener, which reports non-empty text, so only
                // empty text is reported here.
                v.clearFocus()
                return true
            }
            // Returning false hands every other action back to the default handling.
            return false
        }
    }

    private inner class FocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (!hasFocus) {
                // The cast to EditText holds because this private listener is only attached to
                // this view, in init.
                if ((v as EditText).text.isEmpty()) {
                    // Shows hint if not focused and empty
                    (v as? HexValueEditText)?.setText(R.string.hex_value)
                } else {
                    // Notify current text to listener if not focused and not empty
                    hexValueListener?.onFocusOut(v.text.toString())
                }
            }
        }
    }
}
