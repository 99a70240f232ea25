/*
 * Caches the name text and thumbnail of a row built on temp_album_row_base, then aligns the text.
 */
package ui.viewholder

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.ContentViewHolder

class TextImageViewHolder(itemView: View) : ContentViewHolder(itemView, R.layout.temp_album_row_base) {
    val text: TextView
    val image: RoundedCornerImageLayout

    init {
        text = contentFrame.findViewById<TextView>(R.id.delete_item_name)!!
        image = contentFrame.findViewById<RoundedCornerImageLayout>(R.id.delete_item_thumbnail)!!
        // The text gravity is applied here, after both lookups succeed; the same call is used on
        // the comment name.
        applyTextGravity(text, Gravity.END, Gravity.START)
    }
}
