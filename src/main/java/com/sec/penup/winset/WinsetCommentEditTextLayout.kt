/*
 * An edit-text layout for comments. It inflates its own layout and assigns the base-class
 * container and editText fields from the first children of that layout. It also owns a row that
 * shows a max-length error. The base class decides when to call showErrorMessage and
 * clearErrorState. This class only renders the message inline, and also as a Toast when the input
 * method is in fullscreen mode.
 */
package com.sec.penup.winset

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.sec.penup.R
import app.view.ViewUtils

class WinsetCommentEditTextLayout : WinsetBaseEditTextLayout {

    private var maxLengthErrorText: TextView? = null
    private var maxLengthErrorLayout: LinearLayout? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.let {
            val view = it.inflate(R.layout.winset_comment_edit_text, this, false)
            view?.apply {
                addView(this)
                // The safe casts leave container or editText null rather than throwing if the
                // layout's child order or types differ.
                container = getChildAt(0) as? LinearLayout
                editText = container?.getChildAt(0) as? WinsetMentionEditText
                ViewUtils.setGravityByDirection(editText, Gravity.RIGHT, Gravity.LEFT)
                // If ViewUtils.cachedFlag is set, no IME options are applied. Otherwise, the input
                // method is told not to use its fullscreen extract editor.
                editText?.imeOptions =
                    if (ViewUtils.cachedFlag) {
                        EditorInfo.IME_NULL
                    } else {
                        EditorInfo.IME_FLAG_NO_EXTRACT_UI
                    }

                // The lookups run on the outer layout after addView, so they search the whole
                // inflated tree.
                maxLengthErrorLayout = this@WinsetCommentEditTextLayout.findViewById(R.id.max_length_error_layout)
                maxLengthErrorText = this@WinsetCommentEditTextLayout.findViewById(R.id.max_length_error_text)
            }
        }
    }

    override fun clearErrorState() {
        // The text is cleared and the row is removed from layout with GONE, so it takes no space
        // until the next error.
        maxLengthErrorText?.text = ""
        maxLengthErrorLayout?.visibility = GONE
    }

    override fun showErrorMessage(errorMsg: String) {
        // The Toast is added on top of the inline row; the inline row is still filled and shown
        // below in either case.
        if ((context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isFullscreenMode) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
        }
        maxLengthErrorText?.text = errorMsg
        maxLengthErrorLayout?.visibility = VISIBLE
    }

}
