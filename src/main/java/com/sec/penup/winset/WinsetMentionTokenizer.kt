/*
 * Tokenizer for a MultiAutoCompleteTextView that finds an @-mention around the cursor and appends
 * a space once a suggestion is chosen.
 */
package com.sec.penup.winset

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

// A token begins right after '@' and ends at the next space.
class WinsetMentionTokenizer : MultiAutoCompleteTextView.Tokenizer {
    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        // Walks back from the cursor until the preceding character is '@', a space, or the start
        // of the text.
        var index = cursor
        while (index > 0) {
            if (text[index - 1] == '@' || text[index - 1] == ' ') {
                break
            }
            index--
        }

        val length = text.length
        // For "hi @bo" with the cursor at 6, the walk stops at 4 because '@' precedes it, and 4 is
        // returned. For "hi bo", it stops after the space, and text.length is returned instead, so
        // no token starts there.
        if (index > 0 && index < length && text[index - 1] == '@') {
            return index
        }

        return length
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        val length = text.length
        var index = cursor
        // Stops at the first space at or after the cursor, or at the end of the text.
        while (index < length) {
            if (text[index] == ' ') {
                break
            }
            index++
        }
        return index
    }

    override fun terminateToken(text: CharSequence): CharSequence {
        // Spans from the chosen text are copied onto the new string, so styling such as mention
        // highlighting survives the added space.
        if (text is Spanned) {
            val spannable: Spannable = SpannableString("$text ")
            TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, spannable, 0)
            return spannable
        } else {
            return "$text "
        }
    }
}
