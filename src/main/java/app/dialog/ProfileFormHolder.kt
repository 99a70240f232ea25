package app.dialog

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.sec.penup.winset.WinsetEditTextLayout

/**
 * Views of one row of the flag reason list (the profile form item layout), kept in the row's tag
 * so a recycled row skips the lookups.
 */
class ProfileFormHolder {
    var label: TextView? = null
    var radioButton: MaterialRadioButton? = null
    var container: LinearLayout? = null
    var nameLayout: WinsetEditTextLayout? = null
    var emailLayout: WinsetEditTextLayout? = null
    var phoneLayout: WinsetEditTextLayout? = null
    var headerLayout: LinearLayout? = null
    var bioLayout: WinsetEditTextLayout? = null
}
