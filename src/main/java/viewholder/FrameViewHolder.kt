package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageFrameBinding

/** The info frame row of the brush category list (image_frame); the adapter binds [binding]. */
class FrameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var binding: ImageFrameBinding? = null
}
