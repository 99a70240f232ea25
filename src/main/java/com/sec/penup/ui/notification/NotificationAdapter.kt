package com.sec.penup.ui.notification

import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity
import com.sec.penup.model.PageCommentItem
import app.util2.AppUtils
import compat.ColorResolver
import java.util.Date
import java.util.regex.Pattern
import app.comment.list.BaseListAdapter
import app.util3.ColorBoldSpan
import app.util3.DisplayUtils
import ui.viewholder.BindingTextImageViewHolder

class NotificationAdapter(activity: FragmentActivity?, fragment: RecentActivityFragment) : BaseListAdapter(activity, fragment, 1) {

    val onAvatarClick = NotificationClickListener(this, 0)
    val onArtworkClick = NotificationClickListener(this, 1)
    val onFollowClick = NotificationClickListener(this, 2)
    val onItemClick = NotificationClickListener(this, 3)

    fun updateFollowButton(followButton: ToggleButton, isFollowing: Boolean, isFollowingBack: Boolean) {
        val context = mContext ?: return
        if (isFollowing) {
            followButton.setTextColor(context.getColor(2131099724))
            followButton.text = context.getString(2132017910)
            followButton.setContentDescription(context.getString(2132018844))
        } else {
            followButton.setTextColor(context.getColor(2131099656))
            followButton.text = context.getString(
                if (isFollowingBack) 2132018843 else 2132018842
            )
            followButton.setContentDescription(context.getString(2132018842))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as? BindingTextImageViewHolder
        if (viewHolder != null) {
            val activity = getItems()[position - headerCount] as IActivity
            var artist = activity.getArtist()
            var artwork = activity.getArtwork()
            var activityType = activity.getActivityType()
            val view = viewHolder.getItemView()
            view.setTag(view.id, activity)
            val binding = viewHolder.binding
            if (binding != null) {
                val drawable = ColorResolver.getDrawable(mContext, 2131230892)
                val avatarImageView = binding.avatarView
                avatarImageView.setImageDrawable(drawable)
                if (artist != null) {
                    avatarImageView.loadAvatar(mContext, artist.getAvatarThumbnailUrl())
                }
                avatarImageView.setTag(avatarImageView.id, activity)
                val secondaryTextView = binding.secondaryText
                secondaryTextView.setTag(secondaryTextView.id, activity)
                var thumbnailUrl = if (artwork != null) artwork.getThumbnailUrl() else null
                val avatarLayout = binding.avatarLayout
                if (thumbnailUrl == null) {
                    avatarLayout.setVisibility(8)
                    avatarLayout.setTag(avatarLayout.id, null)
                    avatarLayout.setFocusable(false)
                } else {
                    val sb = StringBuilder(artwork!!.getThumbnailUrl())
                    if (artwork.isMultiPosting()) {
                        sb.append("_part")
                    }
                    avatarLayout.loadImage(mContext, sb.toString(), ImageView.ScaleType.CENTER_CROP, false)
                    avatarLayout.setVisibility(0)
                    avatarLayout.setFocusable(true)
                    avatarLayout.setTag(avatarLayout.id, activity)
                }
                val followToggle = binding.followToggle
                if (artist != null) {
                    followToggle.setChecked(artist.isFollowing)
                }
                followToggle.setVisibility(8)
                followToggle.setTag(followToggle.id, artist)
                if (artist != null) {
                    updateFollowButton(followToggle, artist.isFollowing, artist.isFollowingBack)
                }
                avatarImageView.setPadding(0, 0, 0, 0)
            }
            val artistName = artist?.getName() ?: ""
            val artistTag = "@[${artistName}|0000000000000000]"
            var imageResId = -1
            var message: String? = null
            when (activityType?.ordinal?.plus(1) ?: -1) {
                1 -> {
                    message = if (
                        (activity as CommentItem).getCommentImageUrl()
                            ?.let { kotlin.text.m_2.I0(it, "http") } == true
                    ) {
                        mContext.getString(2132018278, artistTag)
                    } else {
                        mContext.getString(2132018276, artistTag, activity.getText())
                    }
                    imageResId = 2131231602
                }
                2 -> {
                    if (artwork != null) {
                        message = if ((activity as CommentItem).getCommentImageUrl()
                                ?.let { kotlin.text.m_2.I0(it, "http") } == true
                        ) {
                            mContext.getString(
                                2132018279,
                                artistTag,
                                artwork.getUserName(),
                                artwork.getTitle(mContext)
                            )
                        } else {
                            mContext.getString(
                                2132018277,
                                artistTag,
                                artwork.getUserName(),
                                artwork.getTitle(mContext)
                            )
                        }
                    }
                    imageResId = 2131231602
                }
                3 -> {
                    message = mContext.getString(2132018281, artistTag)
                    imageResId = 2131231742
                }
                4 -> {
                    message = mContext.getString(2132018287, artistTag)
                    imageResId = 2131231602
                }
                5, 6 -> {
                    message = mContext.getString(2132018287, artistTag)
                    val coverImageUrl = (activity as PageCommentItem).getFileUrl()
                    if (binding != null) {
                        val avatarLayout2 = binding.avatarLayout
                        if (avatarLayout2 != null) {
                            avatarLayout2.loadImage(
                                mContext,
                                AppUtils.toSmallSizeName(coverImageUrl),
                                ImageView.ScaleType.CENTER_CROP,
                                false
                            )
                            avatarLayout2.setVisibility(0)
                            avatarLayout2.setFocusable(true)
                            avatarLayout2.setTag(avatarLayout2.id, activity)
                        }
                    }
                    imageResId = 2131231602
                }
                7 -> {
                    message = mContext.getString(2132018288, artistTag)
                    imageResId = 2131231602
                }
                8 -> {
                    message = mContext.getString(2132018294, artistTag)
                    imageResId = 2131231746
                }
                9 -> {
                    message = mContext.getString(2132018283, artistTag)
                    if (binding != null) {
                        val followToggle2 = binding.followToggle
                        if (followToggle2 != null) {
                            followToggle2.setVisibility(0)
                            followToggle2.setFocusable(true)
                        }
                    }
                    val screenWidth: Int = mContext.getResources().getConfiguration().screenWidthDp
                    val fontScale: Float = mContext.getResources().getConfiguration().fontScale
                    val rowContainer = binding?.rowContainer
                    val params = rowContainer?.getLayoutParams() as? LinearLayout.LayoutParams
                    if (params != null) {
                        // Narrow screens with large fonts let the row take the remaining width
                        if (screenWidth <= screenWidthThresholdDp && fontScale > largeFontScale) {
                            params.weight = 1.0f
                            params.width = 0
                        }
                        val linearLayout = binding?.rowContainer
                        linearLayout?.setLayoutParams(params)
                    }
                    imageResId = 2131231743
                }
                10 -> {
                    message = mContext.getString(2132018295, artistTag)
                    imageResId = 2131231745
                }
                11 -> {
                    message = mContext.getString(2132018291, artistTag)
                    imageResId = 2131231744
                }
                12 -> {
                    message = mContext.getString(2132018292)
                    imageResId = 2131231741
                }
                13 -> {
                    message = mContext.getString(2132018293)
                    imageResId = 2131231741
                }
                14 -> {
                    message = mContext.getString(
                        2132018280,
                        artistTag,
                        activity.getText()
                    )
                    imageResId = 2131231602
                }
                15 -> {
                    message = mContext.getString(2132018289, artistTag)
                    imageResId = 2131231602
                }
                16, 17, 18, 19, 20 -> {
                    message = mContext.getString(2132018282, artistTag)
                    imageResId = 2131231742
                }
                21 -> {
                    message = mContext.getString(2132018296)
                    imageResId = 2131231741
                }
            }
            if (message != null) {
                val spannable = SpannableStringBuilder(message)
                val boldColor = ColorResolver.getColor(mContext, 2131100107)
                val defaultColor = ColorResolver.getColor(mContext, 2131100795)
                spannable.setSpan(
                    ForegroundColorSpan(defaultColor),
                    0,
                    spannable.length,
                    18
                )
                // Replace each @[name|id] tag by the highlighted name
                val pattern = Pattern.compile("@\\[([^\\|]+)\\|([^]]+)\\]")
                var matcher = pattern.matcher(spannable)
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    spannable.setSpan(
                        ColorBoldSpan(boldColor),
                        start,
                        end,
                        18
                    )
                    spannable.replace(start, end, matcher.group(1))
                    matcher = pattern.matcher(spannable)
                }
                viewHolder.getTitle().setText(spannable)
            }
            val imageView = viewHolder.getImage()
            imageView.setImageResource(imageResId)
            imageView.setColorFilter(
                ColorResolver.getColor(mContext, 2131100794),
                PorterDuff.Mode.SRC_ATOP
            )
            val date = org.slf4j.helpers.c_2.U(mContext, Date(activity.getDate()))
            viewHolder.getSubtitle().setText(date)
            val visibility = if (position == 0) 8 else 0
            viewHolder.getSecondaryIcon().setVisibility(visibility)
            if (binding != null) {
                val avatarImageView2 = binding.avatarView
                avatarImageView2.setOnClickListener(onAvatarClick)
                val avatarLayout3 = binding.avatarLayout
                avatarLayout3.setOnClickListener(onArtworkClick)
                binding.followToggle.setOnClickListener(onFollowClick)
                holder.itemView.setOnClickListener(onItemClick)
                val context2 = mContext
                val nameText = context2.getString(2132017933, artist?.getName() ?: "")
                DisplayUtils.setAccessibilityTitleAndDescription(
                    avatarImageView2,
                    nameText,
                    mContext.getString(2132017652)
                )
                DisplayUtils.setAccessibilityTitleAndDescription(
                    avatarLayout3,
                    mContext.getString(2132017287),
                    mContext.getString(2132017651)
                )
                val desc = mContext.getString(2132017651)
                DisplayUtils.setAccessibilityLabel(binding.secondaryText, desc)
            }
        }
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = if (viewType == 0) {
        val inflate = LayoutInflater.from(mContext).inflate(
            2131624506,
            parent,
            false
        )
        BindingTextImageViewHolder(inflate)
    } else {
        super.onCreateViewHolder(parent, viewType)
    }
    val largeFontScale = 1.2f
    val screenWidthThresholdDp = 384.0
}
