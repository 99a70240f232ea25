/*
 * Recent-activity row: a binding object is assembled from required children of the content view,
 * then text, image and divider views are looked up from the item view itself. Initializers run top
 * to bottom, so binding is checked first and the init block at the end can already use
 * secondLineImage.
 */
package com.sec.penup.ui.common.recyclerview.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.databinding.RecentActivityListItemBinding
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.ui.widget.RoundedCornerImageLayout
import com.sec.penup.winset.WinsetListItemViewHolder
import com.sec.penup.winset.WinsetListSecondaryText

class RecentActivityViewHolder(view: View) :
    WinsetListItemViewHolder(view, R.layout.recent_activity_list_item) {

    // Every listed child must exist in the content view; the first missing one fails the bind.
    val binding: RecentActivityListItemBinding = run {
        // Background and divider are only checked for presence; their results are dropped.
        requireView<LinearLayout>(R.id.activity_list_background)
        val artwork = requireView<RoundedCornerImageLayout>(R.id.artwork)
        val artworkFollowLayout = requireView<RelativeLayout>(R.id.artwork_follow_layout)
        val avatar = requireView<RoundedAvatarImageView>(R.id.avatar)
        requireView<ImageView>(R.id.divider)
        val follow = requireView<ToggleButton>(R.id.follow)
        val secondaryContent = requireView<WinsetListSecondaryText>(R.id.secondaryContent)
        // Cast only as a check: a content view that is not a LinearLayout throws
        // ClassCastException here.
        contentView as LinearLayout
        RecentActivityListItemBinding(artwork, artworkFollowLayout, avatar, follow, secondaryContent)
    }

    val firstLineTextView: TextView = view.findViewById(R.id.firstLineTextView)!!
    val secondLineTextView: TextView = view.findViewById(R.id.secondLineTextView)!!
    val secondLineImage: ImageView = view.findViewById(R.id.imgSecondLine)!!

    val divider: ImageView = view.findViewById(R.id.divider)!!

    private inline fun <reified T : View> requireView(id: Int): T {
        // T is reified, so the cast is checked: a view of the wrong type throws
        // ClassCastException, and a missing one throws with the id's resource name.
        return AppUtils.findViewByIdDeep(id, contentView) as T?
            ?: throw NullPointerException("Missing required view with ID: " + contentView.getResources().getResourceName(id))
    }

    init {
        secondLineImage.visibility = View.VISIBLE

    }
}
