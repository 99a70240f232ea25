/*
 * Caches the progress bar of a loading row, failing at construction if progress_bar is absent.
 */
package ui.viewholder

import android.view.View
import androidx.appcompat.widget.SeslProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R

class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val progressBar: SeslProgressBar = view.findViewById<SeslProgressBar>(R.id.progress_bar)!!
}
