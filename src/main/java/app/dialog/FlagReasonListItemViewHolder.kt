package app.dialog

import android.widget.TextView
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * Views of one reason row, kept in the row's tag so a recycled row skips the lookups.
 */
class FlagReasonListItemViewHolder {
    var label: TextView? = null
    var radioButton: MaterialRadioButton? = null
}
