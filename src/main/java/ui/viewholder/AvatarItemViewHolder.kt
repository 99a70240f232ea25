/*
 * Holds an avatar row's image and name views, found once at construction. A missing id fails there
 * with a NullPointerException.
 */
package ui.viewholder

import android.view.View
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.winset.ContentViewHolder

class AvatarItemViewHolder(itemView: View) : ContentViewHolder(itemView, R.layout.avatar_item_content) {

    val avatarImage: RoundedAvatarImageView = itemView.findViewById<RoundedAvatarImageView>(R.id.rounded_avatar_image_view_avatar_item_avatar)!!
    val nameText: TextView = itemView.findViewById<TextView>(R.id.text_view_avatar_item_name)!!
}
