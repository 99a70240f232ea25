package ui.viewholder

import android.view.View
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.winset.ContentViewHolder

/**
 * The row of the social lists (reposts, favorites): the artist's avatar and name, a badge and the
 * mention line, found in the secondary layout that ContentViewHolder inflates into contentFrame.
 */
open class ArtworkSocialViewHolder(itemView: View, layoutId: Int) : ContentViewHolder(itemView, layoutId) {
    val avatar: RoundedAvatarImageView = contentFrame.findViewById<RoundedAvatarImageView>(R.id.avatar)!!
    val nameText: TextView = contentFrame.findViewById<TextView>(R.id.primary_text)!!
    val badge: View = contentFrame.findViewById<View>(R.id.badge_image)!!
    val mention: TextView = contentFrame.findViewById<TextView>(R.id.text_content)!!
}
