package app.dialog

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sec.penup.winset.WinsetEditTextLayout

class CollectionNameEditorActionListener(
    private val editLayout: WinsetEditTextLayout,
    private val dialog: CollectionNameDialog2
) : TextView.OnEditorActionListener {
    /**
     * Handles Done or Enter. Blank text or an unchanged name consumes the action. Otherwise it
     * clicks the dialog's Save button and returns false so default handling continues.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when {
            actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER -> {
                val text = editLayout.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(text) && TextUtils.getTrimmedLength(text) != 0) {
                    // An unchanged name only consumes the action
                    if (text == dialog.collectionItem?.name) {
                        return true
                    }
                    dialog.positiveButton?.performClick()
                    return false
                }
                return true
            }
        }
        // Any other action is consumed.
        return true
    }
}
