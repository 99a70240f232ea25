/*
 * Caches the title and loading image of a preview item; itemLayout is the same view that
 * RecyclerView holds as itemView.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.LoadingImageView

class LoadingImageViewHolder(val itemLayout: View) : RecyclerView.ViewHolder(itemLayout) {
    val title: TextView = itemView.findViewById<TextView>(R.id.image_title)!!
    val image: LoadingImageView = itemView.findViewById<LoadingImageView>(R.id.preview_image)!!
}
