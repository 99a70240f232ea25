package com.sec.penup.ui.common.dialog

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sec.penup.winset.WinsetEditTextLayout

class EditorSubmitListener(private val editText: WinsetEditTextLayout) : TextView.OnEditorActionListener {

    /**
     * Returning true consumes the event. Done or Enter with blank text is swallowed. Non-blank
     * text clicks the dialog's positive button (android.R.id.button1) when it is enabled and
     * returns false, so default handling still runs.
     */
    override fun onEditorAction(tv: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {

            // Trimming drops every character up to and including space, control characters
            // included.
            val trimmedText = editText.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(trimmedText) || TextUtils.getTrimmedLength(trimmedText) == 0) {
                return true
            }

            editText.rootView.findViewById<View>(android.R.id.button1)?.takeIf { it.isEnabled }?.performClick()
            return false
        }
        return true
    }
}
