package com.sec.penup.ui.common.dialog

import android.widget.TextView
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * The views of one flag reason row, kept in the row's tag so a recycled row is not looked up
 * again: the reason and its radio button.
 */
class FlagReasonListItemViewHolder {
    var textView: TextView? = null
    var radioButton: MaterialRadioButton? = null
}
