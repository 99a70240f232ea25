/*
 * Binds FollowableItem rows (artists and tags) into AvatarListViewHolder views and leaves every
 * other holder and view type to ExtraItemAdapter. onCreateViewHolder wires a row's views for view
 * type 0, and onBindViewHolder fills them and stores the item in the tags of the row container and
 * the follow button. Two shared FollowableClickListener instances read those tags back when
 * tapped. updateFollowButton restyles a button from its tagged item's follow state, and the click
 * listener also calls it right after toggling that state.
 */
package com.sec.penup.ui.common.followablelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.ExtraItemAdapter
import app.web.SignInManager
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.FollowableItem
import com.sec.penup.model.TagItem
import com.sec.penup.ui.common.recyclerview.viewholder.AvatarListViewHolder
import com.sec.penup.ui.widget.RoundedAvatarImageView
import com.sec.penup.winset.WinsetListSecondaryText
import com.sec.penup.winset.WinsetSecondaryTextView
import compat.ColorResolver

open class FollowableListAdapter(
    activity: FragmentActivity?,
    fragment: FollowListRecyclerFragment?,
) : ExtraItemAdapter(activity, fragment, 1) {
    /**
     * Set by the row listener to the last tapped item before its profile or tag screen is opened.
     */
    var clickedItem: FollowableItem? = null
    /**
     * One listener of each kind serves every row, and each tells rows apart only through the
     * clicked view's tag.
     */
    val followClickListener = FollowableClickListener(this, FollowableClickListener.CLICK_FOLLOW)
    val itemClickListener = FollowableClickListener(this, FollowableClickListener.CLICK_ITEM)

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        if (!(holder is AvatarListViewHolder)) {
            super.onBindViewHolder(holder, position)
            return
        }

        // Adapter positions include headerCount leading entries, so with one header, position 1
        // reads items[0].
        val item = items[position - headerCount] as FollowableItem
        val subtitleView = holder.subtitleView
        val contentFrame = holder.contentFrame
        val container = holder.container
        val avatarView = holder.avatarView
        val actionButton = holder.actionButton
        container.tag = item
        container.setOnClickListener(itemClickListener)
        UiUtils.setTooltipFromContentDescription(actionButton)
        // The tag must be set before updateFollowButton runs, because that method reads the item
        // back from it.
        actionButton.tag = item

        updateFollowButton(actionButton)
        actionButton.setOnClickListener(followClickListener)

        context?.let {
            val screenDp = it.resources.configuration.screenWidthDp
            val fontScale = it.resources.configuration.fontScale
            // Let the button area take the remaining width on narrow screens with large fonts
            (contentFrame.layoutParams as? LinearLayout.LayoutParams)?.run {
                // For example, a 360 dp wide screen at font scale 1.3 gives the frame weight 1 and
                // width 0. At 400 dp, or at scale 1.0, the params are assigned back without
                // change.
                if (screenDp <= 384 && fontScale > 1.2f) {
                    weight = 1f
                    width = 0
                }
                contentFrame.layoutParams = this
            }
            // Only the first data row, at position headerCount, hides its divider.
            holder.divider.visibility = if (position == headerCount) View.GONE else View.VISIBLE
            // The colour is set on every bind because holders are recycled. The row for
            // items[items.size - 1] then swaps in the rounded-bottom drawable.
            holder.itemView.setBackgroundColor(ColorResolver.getColor(it, R.color.follow_item_background))
            if (position - headerCount == items.size - 1) {
                holder.itemView.background = ColorResolver.getDrawable(it, R.drawable.follow_item_background_round_bottom_corner)
            }
            when (item.getFollowingType()) {
                FollowableItem.Type.ARTIST -> {
                    val artistItem = item as ArtistItem
                    subtitleView.text = artistItem.name
                    avatarView.loadAvatar(it, artistItem.avatarThumbnailUrl)
                    // The signed-in user's own row gets no follow button, since isCurrentUser
                    // matches the artist id.
                    val isCurrentUser = SignInManager.getInstance(it).isCurrentUser(artistItem.id)
                    actionButton.visibility =
                        if (isCurrentUser) View.GONE else View.VISIBLE
                    actionButton.contentDescription =
                        it.getString(if (artistItem.isFollowing) R.string.profile_option_unfollow else R.string.profile_option_follow)
                }
                FollowableItem.Type.TAG -> {
                    val tagItem = item as TagItem
                    avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
                    avatarView.setImageResource(R.drawable.ic_list_tag)
                    subtitleView.text = "#${tagItem.name}"
                    // Set explicitly because a recycled holder may come from an artist row where
                    // the button was hidden.
                    actionButton.visibility = View.VISIBLE
                }
                else -> {}
            }
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Only view type 0 is built here. The lookups below fill the holder fields that
        // onBindViewHolder later reads.
        if (viewType == 0) {
            val root = LayoutInflater.from(context).inflate(R.layout.followable_list_item, parent, false)
            val holder = AvatarListViewHolder(root)
            holder.container = root.findViewById<LinearLayout>(R.id.search_suggestion_list_background)
            holder.avatarView = root.findViewById<RoundedAvatarImageView>(R.id.image)
            holder.actionButton = root.findViewById<Button>(R.id.follow)
            holder.divider = root.findViewById<View>(R.id.divider)
            holder.contentFrame = root.findViewById<FrameLayout>(R.id.follow_layout)
            val secondaryTextView = root.findViewById<WinsetListSecondaryText>(R.id.followSecondaryContent)
            // The secondary text block loses its padding, and its first-line text view becomes the
            // holder's subtitle.
            secondaryTextView!!.setPadding(0, 0, 0, 0)
            holder.subtitleView = secondaryTextView!!.findViewById<WinsetSecondaryTextView>(R.id.firstLineTextView)
            return holder
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Expects the button's tag to hold a FollowableItem. A followed item shows the following label
     * in grey with an unfollow description. Otherwise the text is white and reads follow back when
     * isFollowingBack is true, or follow if not, while the description is always follow. With no
     * context, nothing changes.
     */
    fun updateFollowButton(button: Button) {
        val item = button.tag as FollowableItem
        context?.let {
            if (item.isFollowing) {
                button.setTextColor(it.getColor(R.color.button_grey_text_color))
                button.contentDescription = it.getString(R.string.profile_option_unfollow)
                button.text = it.getString(R.string.following)
                button.background = it.getDrawable(R.drawable.profile_edit_follow_btn)
            } else {
                button.setTextColor(it.getColor(R.color.always_white))
                val stringId =
                    if (item.isFollowingBack) R.string.profile_option_follow_back else R.string.profile_option_follow
                button.text = it.getString(stringId)
                button.contentDescription = it.getString(R.string.profile_option_follow)
                button.background = it.getDrawable(R.drawable.follow_button_bg)
            }
        }
    }
}
