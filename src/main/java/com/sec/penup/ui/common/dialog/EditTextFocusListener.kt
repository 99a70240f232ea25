/*
 * When an EditText gains focus, its tag becomes the adapter's websiteInput. Losing focus changes
 * nothing.
 */
package com.sec.penup.ui.common.dialog

import android.view.View
import android.widget.EditText
import com.sec.penup.winset.WinsetEditTextLayout

class EditTextFocusListener(private val owner: FlagReasonListAdapter) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            (v as? EditText)?.run {
                owner.websiteInput = tag as WinsetEditTextLayout?
            }
        }
    }
}
