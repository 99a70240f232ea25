/*
 * Autocompletes mention and hashtag tokens in a multi-autocomplete description field. When the
 * framework asks where a token starts, findTokenStart also swaps the edit text's adapter and click
 * listener to match the trigger character before the token. findTokenEnd and terminateToken then
 * bound and close the chosen token.
 */
package com.sec.penup.ui.post

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView
import app.artwork.MentionAdapter

class DescriptionTokenizer(
    private val editView: DescriptionEditView,
) : MultiAutoCompleteTextView.Tokenizer {
    override fun findTokenStart(
        text: CharSequence,
        cursor: Int,
    ): Int {
        var i = cursor

        // Walks back from the cursor until the previous character is '@', '#' or a space, or the
        // start is reached.
        while (i > 0 && text[i - 1] != '@' && text[i - 1] != '#' && text[i - 1] != ' ') {
            i--
        }
        // The trigger character before the token decides which suggestion adapter is installed;
        // the adapter is replaced only when the current one is of a different type.
        if (i > 0 && text[i - 1] == '@') {
            if (editView.tagSearchListener != null) {
                if (editView.editTextLayout.editText
                        ?.adapter !is MentionAdapter
                ) {
                    editView.editTextLayout.editText
                        ?.setAdapter(editView.tagSearchListener)
                    editView.editTextLayout.editText
                        ?.onItemClickListener =
                        editView.editTextLayout.editText?.onItemClickListener
                }
            }
        } else if (i > 0 && text[i - 1] == '#') {
            if (editView.editTextLayout.editText
                    ?.adapter !is SuggestionAdapter
            ) {
                editView.editTextLayout.editText
                    ?.setAdapter(editView.mentionHandler)
                editView.editTextLayout.editText?.onItemClickListener = editView.colorPicker
            }
        }
        // For "hi @bo" with cursor 6, i stops at 4 and 4 is returned; if no trigger is found (i is
        // 0), text.length is returned instead.
        return if (i in 1..<text.length && text[i - 1] != ' ') {
            i
        } else {
            text.length
        }
    }

    override fun findTokenEnd(
        text: CharSequence,
        cursor: Int,
    ): Int {
        var i = cursor
        val len = text.length
        // Only '@' or '#' ends a token going forward, so spaces stay inside it.
        while (i < len) {
            if (text[i] == '@' || text[i] == '#') {
                return i
            } else {
                i++
            }
        }
        return len
    }

    /**
     * A space is appended; for Spanned input, every span is copied onto the new string so styling
     * survives.
     */
    override fun terminateToken(text: CharSequence): CharSequence =
        when (text) {
            is Spanned -> {
                val sp = SpannableString("$text ")
                TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, sp, 0)
                sp
            }

            else -> "$text "
        }
}
