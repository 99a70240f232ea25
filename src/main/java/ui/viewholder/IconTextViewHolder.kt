/*
 * Caches a caption row's icon-text button and text, both required ids in the inflated view.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.winset.WinsetIconTextButton

class IconTextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val button: WinsetIconTextButton = view.findViewById<WinsetIconTextButton>(R.id.caption_button)!!
    val text: TextView = view.findViewById<TextView>(R.id.caption_text)!!
}
