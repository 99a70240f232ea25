/*
 * Runs one of three comment-view UI steps picked by the action code: 0 calls the view's text-click
 * listener, 1 shows the soft keyboard, and any other code removes the guide text's selection, so
 * code 0 chains into that last step.
 */
package com.sec.penup.ui.comment

import android.content.Context
import android.os.Handler
import android.text.Selection
import android.text.Spannable
import android.view.inputmethod.InputMethodManager

class CommentFocusRunnable(val commentView: CommentView, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            // Notify the listener and clear the guide text selection shortly after
            0 -> {
                commentView.listener?.onTextClick()
                if (commentView.guideText?.text is Spannable) {
                    // Action 2 falls to the else branch, which casts the text to Spannable; the
                    // check above makes that cast hold when posted.
                    Handler().postDelayed(CommentFocusRunnable(commentView, 2), 100)
                }
            }
            // Show the soft keyboard for the comment edit text
            1 -> {
                val focused = CommentView.DEFAULT_VALUE
                val context = commentView.context
                val editText = commentView.editLayout.editText
                // Either value being null skips the keyboard request.
                if (editText != null && context != null) {
                    val inputMethodManager = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(editText, 0)
                    // Also reports the click on the edit text to the input method.
                    inputMethodManager.viewClicked(editText)
                }
            }
            else -> Selection.removeSelection(commentView.guideText!!.text as Spannable)
        }
    }
}
