/*
 * Reacts to focus changes on colour text fields: kind 0 serves a ColorSliderFragment field, and
 * any other kind serves a HexValueEditText.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.SharedUtils

class TextFocusChangeListener(
    val target: Any,
    val kind: Int,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val f = target as ColorSliderFragment
                if (hasFocus) {
                    val v = view as EditText
                    // On focus the unit suffix is stripped and all text is selected, so typing
                    // replaces the bare number.
                    v.setText(ColorSliderFragment.stripUnitSuffix(v.text.toString()))
                    v.selectAll()
                } else {
                    f.onEditTextDone(view as TextView)
                    SharedUtils.h0(f.context, view)
                }
            }

            else -> {
                target as HexValueEditText
                if (!hasFocus) {
                    // Only focus loss reports the typed text to the listener, and gaining focus
                    // does nothing here.
                    target.listener?.onColorHexChanged((view as TextView).text.toString())

                    SharedUtils.i0(
                        target.context,
                        view.getWindowToken()
                    )
                }
            }
        }
    }
}
