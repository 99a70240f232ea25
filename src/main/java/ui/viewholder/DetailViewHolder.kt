/*
 * Caches a detail row's container, title, subtitle, icon and rounded image; the !! makes
 * construction fail if any id is missing from the inflated view.
 */
package ui.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedCornerImageLayout

class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val container: LinearLayout = view.findViewById<LinearLayout>(R.id.detail_container)!!
    val title: TextView = view.findViewById<TextView>(R.id.detail_title)!!
    val subtitle: TextView = view.findViewById<TextView>(R.id.subtitle)!!
    val icon: ImageView = view.findViewById<ImageView>(R.id.detail_icon)!!
    val image: RoundedCornerImageLayout = view.findViewById<RoundedCornerImageLayout>(R.id.item_image)!!
}
