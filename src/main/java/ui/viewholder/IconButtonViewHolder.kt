/*
 * Caches one icon-and-text button of a row, failing at construction if icon_text_button is absent.
 */
package ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.winset.WinsetIconTextButton

class IconButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val button: WinsetIconTextButton = view.findViewById<WinsetIconTextButton>(R.id.icon_text_button)!!
}
