/*
 * Caches the title, accept button and avatar of the avatar-with-button row, found once in
 * contentFrame for an adapter to bind.
 */
package ui.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.winset.ContentViewHolder

class AvatarButtonViewHolder(view: View) : ContentViewHolder(view, R.layout.content_row_avatar_small_button) {
    /**
     * These lookups have no !!, so a missing id is only noticed when the field is used.
     */
    val title = contentFrame.findViewById<TextView>(R.id.avatar_title)
    val button = contentFrame.findViewById<Button>(R.id.accept_button)
    val avatar = contentFrame.findViewById<RoundedAvatarImageView>(R.id.avatar)
}
