/*
 * A TextView that rewrites mention markup of the form @[name|id] to the bare name, with a
 * clickable MentionSpan and a text appearance span over it. setText parses the markup and records
 * where each name lands in the rewritten text. It passes those positions to setHyperLinkText
 * through pendingMentionStarts, which is read and cleared on entry. setHyperLinkText can also be
 * called directly with other HyperLinkable items such as tags, whose positions are found by
 * searching. Text without markup is set unchanged, and openArtistProfile starts ProfileActivity
 * for an artist item.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.widget.TextView
import app.artwork.MentionSpan
import app.artwork.SpanTouchMovement
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.ArtistSimpleItem
import com.sec.penup.model.HyperLinkable
import com.sec.penup.model.TagItem
import com.sec.penup.ui.artist.ProfileActivity
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

open class MentionTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : TextView(context, attrs) {

    /**
     * Search start for the next artist whose position was not recorded; it is reset to 0 on each
     * setHyperLinkText call.
     */
    protected open var lastArtistPosition = 0
    /**
     * Read from the caseInsensitive attribute, defaulting to false; it is passed on to
     * setHyperLinkText.
     */
    private var caseInsensitive = false
    private var pendingMentionStarts: ArrayList<Int>? = null

    init {
        movementMethod = SpanTouchMovement()
        if (attrs == null) {
            caseInsensitive = false
        } else {
            val a = resources.obtainAttributes(attrs, intArrayOf(R.attr.caseInsensitive))
            caseInsensitive = a.getBoolean(0, false)
            a.recycle()
        }
    }

    final override fun setText(text: CharSequence?, type: BufferType) {
        val newBuffer = StringBuffer()
        var hyperLinkList: ArrayList<HyperLinkable>? = null
        val mentionStarts = ArrayList<Int>()

        if (!TextUtils.isEmpty(text)) {
            // Group 1 is one or more characters other than '|' and group 2 one or more characters
            // other than ']'; for example "hi @[Ann|42]!" becomes "hi Ann!" with a start of 3 and
            // an artist item for id 42.
            val matcher = Pattern.compile("@\\[([^|]+)\\|([^]]+)]").matcher(text)
            hyperLinkList = ArrayList()
            while (matcher.find()) {
                val name = matcher.group(1)
                val artistId = matcher.group(2)

                // The name is quoted before use as a replacement string, so any '$' or '\' in it
                // stays literal.
                matcher.appendReplacement(newBuffer, Matcher.quoteReplacement(name))
                // After appendReplacement the buffer ends with the name, so subtracting its length
                // gives where the name starts.
                mentionStarts.add(newBuffer.length - name!!.length)
                hyperLinkList.add(ArtistSimpleItem(artistId, name!!))
            }
            matcher.appendTail(newBuffer)
        }
        // With no match, the original text, including anything that looked like markup, is set as
        // is.
        if (hyperLinkList.isNullOrEmpty()) {
            super.setText(text, type)
        } else {
            // The positions are stored for the setHyperLinkText call that follows at once, and
            // line up with the list by index.
            pendingMentionStarts = mentionStarts
            setHyperLinkText(newBuffer, hyperLinkList, caseInsensitive)
        }
    }

    fun setHyperLinkText(text: CharSequence?,
                         hyperLinkList: ArrayList<HyperLinkable>?, caseInsensitive: Boolean) {
        val mentionStarts = pendingMentionStarts
        pendingMentionStarts = null
        if (TextUtils.isEmpty(text)) {
            setText(text)
            return
        }
        if (hyperLinkList.isNullOrEmpty()) {
            PLog.w(TAG, LogCategory.COMMON, "${javaClass.canonicalName}hyper link list is empty")
            setText(text)
            return
        }

        // Spannable input gets spans added in place; other text is wrapped in a new
        // SpannableString.
        val spannableText = (text as? Spannable)?: SpannableString(text)
        lastArtistPosition = 0
        // Hashtag tokens are found once on the full text and reused for every tag item.
        val tagTokens = CommonUtils.findMentionTokens(text!!)

        for ((index, hyperlinkItem) in hyperLinkList.withIndex()) {
            var textForFinding = spannableText.toString()
            if (caseInsensitive) {
                textForFinding = textForFinding.lowercase(Locale.ROOT)
            }
            // Items with no link text are skipped, but the loop index still advances, so recorded
            // positions stay matched to their items.
            var keywordForFinding = hyperlinkItem.hyperLinkText ?: continue
            if (caseInsensitive) {
                keywordForFinding = keywordForFinding.lowercase(Locale.ROOT)
            }
            val hyperlinkIsArtist = hyperlinkItem is ArtistSimpleItem
            // Each search starts at its parsed mention position when known, else an artist search
            // starts after the previous artist's match, so a repeated name links each occurrence
            // to its own id in order. For example, in "Ann and Ann" the matches are at 0 and 8.
            var searchPivotForCurrentTag = mentionStarts?.getOrNull(index)
                ?: if (hyperlinkIsArtist) lastArtistPosition else 0

            while (true) {
                val found = textForFinding.indexOf(keywordForFinding, searchPivotForCurrentTag)

                if (found >= 0) {
                    var discardCurrentHyperlink = false
                    if (hyperlinkItem is TagItem) {
                        // A tag is linked only where a parsed hashtag token starts at the match
                        discardCurrentHyperlink = true
                        for (token in tagTokens) {
                            // The loop stops at the first token starting past the match, so it
                            // relies on tokens being ordered by start; for example, keyword "#cat"
                            // is kept only if a token starting at the match has the text "cat",
                            // ignoring case.
                            if (token.start == found && keywordForFinding[0] == '#'
                                && token.text.equals(keywordForFinding.substring(1), true)
                            ) {
                                discardCurrentHyperlink = false
                                break
                            } else if (token.start > found) {
                                break
                            }
                        }
                    }

                    if (!discardCurrentHyperlink) {
                        // Both spans cover exactly the matched keyword, from found to found plus
                        // its length.
                        spannableText.setSpan(MentionSpan(this, hyperlinkItem), found,
                            found + keywordForFinding.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

                        if (context != null) {
                            val textAppearanceSpan = TextAppearanceSpan(context,
                                R.style.TextAppearance_ArtworkDetailDescriptionTag)
                            spannableText.setSpan(textAppearanceSpan, found,
                                found + keywordForFinding.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        }
                    }
                    // Non-artist items keep searching from one past each match, so every
                    // occurrence is linked; an artist links only its first match and moves
                    // lastArtistPosition past it.
                    searchPivotForCurrentTag = found + 1
                    if (hyperlinkIsArtist) {
                        lastArtistPosition = searchPivotForCurrentTag
                        break
                    }
                    continue
                }
                // When the keyword is no longer found, the search for this item ends.
                break
            }
        }
        setText(spannableText)
    }

    open fun openArtistProfile(hyperLinkable: HyperLinkable) {
        // Only artist items open a profile; the artist id is passed under the "artist_id" extra.
        if (hyperLinkable is ArtistSimpleItem) {
            context?.let {
                val intent = Intent(it, ProfileActivity::class.java)
                intent.putExtra("artist_id", hyperLinkable.id)
                it.startActivity(intent)
            }
        }
    }

    companion object {
        private val TAG = "com.sec.penup.ui.widget.${MentionTextView::class.java.simpleName}"
    }
}
