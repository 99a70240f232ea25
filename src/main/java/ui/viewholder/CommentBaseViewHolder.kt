/*
 * Gives every comment row one shared set of views: avatar, name, header, footer, action area,
 * reply icon and button, date, count, text, thumbnail and badge. Each is found in contentFrame
 * with !!, so construction fails if the subclass layout lacks any of these ids. The base
 * constructor also applies text gravity to the name before any subclass code runs.
 */
package ui.viewholder

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.penup.R
import com.sec.penup.ui.widget.MentionTextView
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.ContentViewHolder
import com.sec.penup.winset.MyCommentBadge
import com.sec.penup.winset.WinsetSecondaryTextView

/**
 * layoutId is chosen by each subclass and is passed to ContentViewHolder; that layout must contain
 * every id looked up below.
 */
abstract class CommentBaseViewHolder(itemView: View, layoutId: Int) : ContentViewHolder(itemView, layoutId) {
    val avatar: RoundedAvatarImageView = contentFrame.findViewById<RoundedAvatarImageView>(R.id.avatar)!!
    val headerLayout: LinearLayout = contentFrame.findViewById<LinearLayout>(R.id.header_layout)!!
    val nameText: WinsetSecondaryTextView = contentFrame.findViewById<WinsetSecondaryTextView>(R.id.primary_text)!!
    val footerLayout: LinearLayout = contentFrame.findViewById<LinearLayout>(R.id.footer_layout)!!
    val actionLayout: LinearLayout = contentFrame.findViewById<LinearLayout>(R.id.action_layout)!!
    val replyIcon: ImageView = contentFrame.findViewById<ImageView>(R.id.reply_icon)!!
    val dateText: TextView = contentFrame.findViewById<TextView>(R.id.text_date)!!
    val countText: TextView = contentFrame.findViewById<TextView>(R.id.text_count)!!
    val contentText: MentionTextView = contentFrame.findViewById<MentionTextView>(R.id.text_content)!!
    val rootLayout2: ConstraintLayout = contentFrame.findViewById<ConstraintLayout>(R.id.root_layout2)!!
    val thumbnail: RoundedCornerImageLayout = contentFrame.findViewById<RoundedCornerImageLayout>(R.id.thumbnail)!!
    val badge: MyCommentBadge = contentFrame.findViewById<MyCommentBadge>(R.id.badge_image)!!
    val replyButton: AppCompatButton = contentFrame.findViewById<AppCompatButton>(R.id.reply)!!

    init {
        // Kotlin runs this base init before a subclass's init, so subclasses see nameText with
        // this gravity already applied.
        applyTextGravity(nameText, Gravity.END, Gravity.START)
    }
}
