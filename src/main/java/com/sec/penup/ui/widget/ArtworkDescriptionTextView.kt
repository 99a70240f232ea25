/*
 * Adds two behaviours to a mention-aware text view: tag links and touch-driven link taps. Opening
 * a TagItem starts TagActivity with the tag's id and name, after the base handling has run. As a
 * touch listener, it maps a touch to a character offset and fires the first ClickableSpan found
 * there.
 */
package com.sec.penup.ui.widget

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.sec.penup.model.HyperLinkable
import com.sec.penup.model.TagItem
import com.sec.penup.ui.search.TagActivity

class ArtworkDescriptionTextView :
    MentionTextView,
    View.OnTouchListener {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun openArtistProfile(item: HyperLinkable) {
        super.openArtistProfile(item)
        // Only TagItem gets the extra activity; other items get only the base handling.
        if (item is TagItem) {
            val intent =
                Intent(context, TagActivity::class.java).apply {
                    putExtra("category_tag_id", item.id)
                    putExtra("category_tag_name", item.name)
                }
            context.startActivity(intent)
        }
    }

    /**
     * Claims the DOWN over a link by returning true, so that the UP reaches this listener; the
     * first span's onClick then fires on that UP. It returns false for non-Spanned text, for other
     * actions and when no span covers the offset.
     */
    override fun onTouch(
        view: View,
        event: MotionEvent,
    ): Boolean {
        if (view is TextView) {
            val widget: TextView = view
            val buffer = widget.text as? Spanned ?: return false
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP) {
                // Converts touch coordinates into layout coordinates. For example, x 120 with left
                // padding 16 and scrollX 0 gives 104.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                // The offset can equal the text length past the end of the last line, so it is
                // bounds-checked first. Touches landing on a newline, a space or '#' never fire a
                // link.
                if (offset < widget.text.length &&
                    widget.text[offset] != '\n' &&
                    widget.text[offset] != ' ' &&
                    widget.text[offset] != '#'
                ) {
                    val link = buffer.getSpans(offset, offset, ClickableSpan::class.java)
                    if (link.isNotEmpty()) {
                        if (event.action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget)
                        } else {
                            return true
                        }
                        return true
                    }
                }
            }
        }
        return false
    }
}
