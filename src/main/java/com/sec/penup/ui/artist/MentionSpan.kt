/*
 * Marks @mention text in comment input and carries the map of the mentioned user's id and name,
 * which getMentionMap returns for every kind; the text is drawn without underline.
 */
package com.sec.penup.ui.artist

import android.text.TextPaint
import android.text.style.CharacterStyle

class MentionSpan(private val mentionMap: HashMap<String, String>, private val kind: Int) : CharacterStyle() {
    fun getMentionMap(): HashMap<String, String> {
        when (kind) {
            0 -> return mentionMap
            1 -> return mentionMap
            2 -> return mentionMap
        }
        return mentionMap
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
