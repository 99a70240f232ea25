/*
 * Limits an EditText to maxLength characters. When an edit would overflow, filter first shows a
 * max-length toast through the owner's search bar. It then refreshes the input type if the field
 * is already full, and finally lets LengthFilter trim the inserted text.
 */
package com.sec.penup.common.tools

import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.widget.EditText
import com.sec.penup.ui.main.DataObserverAdapter
import app.search.ui.SearchBarDelegate

class MaxLengthInputFilter(
    private val editText: EditText,
    maxLength: Int,
    owner: DataObserverAdapter
) :
    InputFilter.LengthFilter(maxLength) {
    private val maxLength = maxLength

    private val owner: DataObserverAdapter

    private val cachedMaxLength: Int = maxLength

    private fun filterAndRefreshInputType(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val textEdit = editText
        // Length left once the replaced range is removed, before the insertion.
        val currentLength = dest.length - (dend - dstart)
        if (currentLength >= maxLength) {
            val originalInputType = textEdit.inputType
            val hasNoSuggestions = (originalInputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0
            if (!hasNoSuggestions) {
                // Briefly add the no-suggestions flag, then restore the original input type
                textEdit.inputType = (originalInputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                textEdit.inputType = originalInputType
            }
        }
        return super.filter(source, start, end, dest, dstart, dend)
    }

    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        // Example: max 10, full field, typing "abc" gives 10 + 3 > 10, so the toast shows and
        // LengthFilter returns "". Deletions have an empty source and never toast. When the limit
        // is exceeded, owner.target must be a SearchBarDelegate or the cast throws.
        if (dest.length + (end - start - (dend - dstart)) > cachedMaxLength && source.isNotEmpty()) {
            (owner.target as SearchBarDelegate).showMaxLengthToast()
        }
        return filterAndRefreshInputType(source, start, end, dest, dstart, dend)
    }

    init {
        this.owner = owner
    }
}
