/*
 * Makes a run of text clickable and draws it bold, in a fixed color resource. The color is looked
 * up with the Context held in the third slot of the given holder.
 */
package com.sec.penup.ui.artwork

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.sec.penup.R
import com.sec.penup.ui.common.followablelist.TypedHolder

internal class ArtistNameClickableSpan(val item: TypedHolder<String, String, Context>) : ClickableSpan() {

    override fun onClick(widget: View) {

    }

    override fun updateDrawState(ds: TextPaint) {
        item.let {
            val context = it.third

            // With no Context in the holder, the paint keeps its default color and typeface.
            context?.let {
                ds.color = ContextCompat.getColor(context, R.color.feed_artwork_repost_artist_name_text_color)
                ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
        }
    }
}
