package com.sec.penup.ui.common.dialog

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.sec.penup.winset.WinsetEditTextLayout

/**
 * The views of one flag reason row, kept in the row's tag so a recycled row is not looked up
 * again: the reason and its radio button, and the copyright (container) and video (secondContainer)
 * detail fields shown under the chosen reason.
 */
class FlagArtworkReasonListItemViewHolder {
    var reasonName: TextView? = null
    var radioButton: CompoundButton? = null
    var container: View? = null
    var firstField: WinsetEditTextLayout? = null
    var secondField: WinsetEditTextLayout? = null
    var thirdField: WinsetEditTextLayout? = null
    var secondContainer: View? = null
    var lastField: WinsetEditTextLayout? = null
}
