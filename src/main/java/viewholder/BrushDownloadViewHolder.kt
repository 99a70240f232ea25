/*
 * Looks up the six views of a brush download row once, when the holder is built, so rebinding the
 * recycled row reuses them.
 */
package viewholder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.R
import com.sec.penup.ui.widget.LoadingImageLayout

/** One brush row of the admin brush download list (brush_download_item). */
class BrushDownloadViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    /**
     * The declared types choose findViewById's type argument; a view of another class under the id
     * fails the cast at construction.
     */
    val image: LoadingImageLayout = root.findViewById(R.id.brush_download_image)
    val name: TextView = root.findViewById(R.id.brush_download_name)
    val category: TextView = root.findViewById(R.id.brush_download_category)
    val button: Button = root.findViewById(R.id.brush_download_button)
    val deleteIcon: ImageView = root.findViewById(R.id.brush_download_delete_icon)
    val progress: ProgressBar = root.findViewById(R.id.brush_download_progress)
}
