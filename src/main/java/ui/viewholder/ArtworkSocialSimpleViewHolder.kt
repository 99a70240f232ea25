package ui.viewholder

import android.view.View
import com.sec.penup.R

/**
 * The social row in its simple form: as ArtworkSocialViewHolder, with the secondary text line that
 * the simple lists hide.
 */
class ArtworkSocialSimpleViewHolder(itemView: View, layoutId: Int) : ArtworkSocialViewHolder(itemView, layoutId) {
    val secondaryView: View = contentFrame.findViewById<View>(R.id.secondary_text)!!
}
