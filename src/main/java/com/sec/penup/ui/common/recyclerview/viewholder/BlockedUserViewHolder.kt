/*
 * Holds the views of a blocked-user row. The row's body is inflated from blocked_user_item by
 * WinsetListItemViewHolder, and all four views are found in its contentFrame.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.sec.penup.R
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.winset.WinsetListItemViewHolder

class BlockedUserViewHolder(
    view: View
) : WinsetListItemViewHolder(view, R.layout.blocked_user_item) {
    /**
     * The !! makes construction throw if the content layout lacks any of these ids.
     */
    val artistNameView: TextView = contentFrame.findViewById(R.id.artist_name)!!
    val unblockButton: Button = contentFrame.findViewById(R.id.unblock)!!
    val avatarImage: RoundedAvatarImageView = contentFrame.findViewById(R.id.avatar)!!
    val dividerView: ImageView = contentFrame.findViewById(R.id.divider)!!
}
