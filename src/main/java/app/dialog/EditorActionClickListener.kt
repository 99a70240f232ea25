package app.dialog

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sec.penup.winset.WinsetEditTextLayout

/**
 * kind decides where the text is read: KIND_COMMENT uses getText(), and all other kinds use
 * editText.
 */
internal class EditorActionClickListener(private val layout: WinsetEditTextLayout, private val kind: Int) : TextView.OnEditorActionListener {

    /**
     * Returns false after performClick only when Done or Enter arrives with non-blank text. Every
     * other case returns true, so the action counts as handled.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            KIND_COMMENT -> if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
                // Trims every char at or below space, e.g. " \n hi " becomes "hi". Whitespace-only
                // input therefore never clicks.
                val text = layout.getText().toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) != 0) {
                    layout.performClick()
                    return false
                }
            }
            KIND_REPLY -> if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
                val text = layout.editText.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) != 0) {
                    layout.performClick()
                    return false
                }
            }
            else -> if (actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
                val text = layout.editText.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) != 0) {
                    layout.performClick()
                    return false
                }
            }
        }
        return true
    }

    companion object {
        const val KIND_COMMENT = 0
        const val KIND_REPLY = 1
    }
}
