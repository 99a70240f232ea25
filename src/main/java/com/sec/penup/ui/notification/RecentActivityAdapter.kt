/*
 * Binds recent-activity rows in a RecyclerView. Each IActivity item, offset by the header count,
 * fills an avatar, an optional artwork or page image, a follow toggle and a message line whose
 * mention markup becomes coloured names. Because holders are recycled, binding first puts every
 * view into a default state and then lets per-type blocks override it, so the order of those
 * blocks matters. The message text and its icon both come from the indication that
 * NotificationHandlers builds for the item. Four click listeners are created once and shared by
 * every row, and the bound views carry the item or artist as tags keyed by their own id.
 */
package com.sec.penup.ui.notification

import android.graphics.PorterDuff
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ToggleButton

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.comment.list.ExtraItemAdapter
import app.notification.NotificationHandlers
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.ColorClickableSpan
import com.sec.penup.common.tools.DateUtil
import com.sec.penup.model.ColoringPageFavoriteItem
import com.sec.penup.model.IActivity
import com.sec.penup.model.PageCommentItem
import com.sec.penup.ui.common.recyclerview.viewholder.RecentActivityViewHolder

import java.util.regex.Pattern

class RecentActivityAdapter(activity: FragmentActivity?, fragment: RecentActivityFragment?) :
    ExtraItemAdapter(activity, fragment, 1) {
    /**
     * Each listener is created once and shared by every bound row; the four differ only in the
     * integer passed (0 to 3) and are attached to the avatar, artwork, follow toggle and whole row
     * in onBindViewHolder.
     */
    val profileClickListener: RecentActivityClickListener =
        RecentActivityClickListener(this, 0)
    val artworkClickListener: RecentActivityClickListener =
        RecentActivityClickListener(this, 1)
    val followClickListener: RecentActivityClickListener =
        RecentActivityClickListener(this, 2)
    val itemClickListener: RecentActivityClickListener =
        RecentActivityClickListener(this, 3)

    /**
     * Only TYPE_RECENT_ACTIVITY_ITEM is inflated here, from winset_list_item_avatar without
     * attaching to the parent; every other view type is created by ExtraItemAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_RECENT_ACTIVITY_ITEM -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.winset_list_item_avatar, parent,
                    false,
                )
                return RecentActivityViewHolder(view)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecentActivityViewHolder) {
            // Adapter positions include headerCount header rows, so position 2 with one header
            // reads items[1]; if the entry is not an IActivity or the context is gone, the
            // function returns before super.onBindViewHolder is reached.
            val item =
                items[position - headerCount] as? IActivity
                    ?: return
            val context =
                context ?: return
            val artist = item.artist
            val artwork = item.artwork
            val activityType = item.activityType

            with(holder.itemView) {
                // The tag is keyed by the view's own id, the same scheme used below for the
                // avatar, text area, artwork and follow toggle.
                setTag(id, item)
            }
            with(holder.binding) {
                val avatarImageView = avatarImage
                val textArea = textAreaLayout
                val contentLayout = contentContainer
                val followButton = followToggle
                val artworkImageView = artworkImage

                // The placeholder is set before loading so a recycled avatar does not keep the
                // previous row's picture, and it stays when the artist is null.
                avatarImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_profile_image,
                    ),
                )
                artist?.let {
                    avatarImageView.loadAvatar(context, it.avatarThumbnailUrl)
                }
                avatarImageView.setTag(avatarImageView.id, item)
                textArea.setTag(textArea.id, item)
                // With no thumbnail the artwork view is hidden, made unfocusable and its tag
                // cleared, so a recycled row cannot keep the previous item.
                if (artwork?.thumbnailUrl == null) {
                    artworkImageView.visibility = View.GONE
                    artworkImageView.setTag(artworkImageView.id, null)
                    artworkImageView.isFocusable = false
                } else {
                    val artworkThumbnailUrl =
                        StringBuilder(artwork.thumbnailUrl)
                    // Multi-posted artwork uses a different thumbnail name: a thumbnail URL ending
                    // in abc becomes abc_part.
                    if (artwork.isMultiPosting) {
                        artworkThumbnailUrl.append("_part")
                    }
                    artworkImageView.imageView.loadImageWithStrategy(
                        context,
                        artworkThumbnailUrl.toString(),
                        null,
                        ImageView.ScaleType.CENTER_CROP,
                    )
                    artworkImageView.visibility = View.VISIBLE
                    artworkImageView.isFocusable = true
                    artworkImageView.setTag(artworkImageView.id, item)
                }
                artist?.let {
                    followButton.isChecked = it.isFollowing
                }
                // These are the defaults for every row: follow button hidden, avatar unpadded, and
                // content width WRAP_CONTENT with no weight. The FOLLOW block below may change
                // them, so they must be reset on each bind of a recycled holder.
                followButton.visibility = View.GONE
                followButton.setTag(followButton.id, artist)
                avatarImageView.setPadding(0, 0, 0, 0)
                (contentLayout.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                    params.weight = 0f
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    contentLayout.layoutParams = params
                }
                artist?.let {
                    bindFollowButton(followButton, it.isFollowing, it.isFollowingBack)
                }
                // These comment types show the page image from PageCommentItem.fileUrl with the
                // small suffix, overriding the artwork state set above even when the item has no
                // artwork.
                if (activityType == IActivity.Type.MENTION_COLORING_PAGE_COMMENT
                    || activityType == IActivity.Type.MENTION_BELTEVAN_PAGE_COMMENT
                    || activityType == IActivity.Type.COMMENT_ON_AI_COLORING_PAGE
                ) {
                    artworkImageView.imageView.loadImageWithStrategy(
                        context,
                        AppUtils.appendSmallSuffix((item as? PageCommentItem)?.fileUrl),
                        null,
                        ImageView.ScaleType.CENTER_CROP,
                    )
                    artworkImageView.visibility = View.VISIBLE
                    artworkImageView.isFocusable = true
                    artworkImageView.setTag(artworkImageView.id, item)
                }
                // Only FOLLOW rows show the follow button.
                if (activityType == IActivity.Type.FOLLOW) {
                    followButton.visibility = View.VISIBLE
                    followButton.isFocusable = true
                    val screenWidth =
                        context.resources
                            .configuration.screenWidthDp
                    // deviceDensity holds the font scale; on screens 384 dp wide or less with a
                    // font scale above 1.2, the content takes the remaining width through weight 1
                    // and width 0 instead of wrapping.
                    val deviceDensity =
                        context.resources.configuration.fontScale
                    (contentLayout.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                        if (screenWidth <= 384.0 && deviceDensity > 1.2f) {
                            params.weight = 1f
                            params.width = 0
                        }
                        contentLayout.layoutParams = params
                    }
                }
                // Favourited AI coloring pages take their image from
                // ColoringPageFavoriteItem.fileUrl, again overriding the artwork state set above.
                if (activityType == IActivity.Type.FAVORITE_AI_COLORING_PAGE) {
                    artworkImageView.imageView.loadImageWithStrategy(
                        context,
                        AppUtils.appendSmallSuffix((item as? ColoringPageFavoriteItem)?.fileUrl),
                        null,
                        ImageView.ScaleType.CENTER_CROP,
                    )
                    artworkImageView.visibility = View.VISIBLE
                    artworkImageView.isFocusable = true
                    artworkImageView.setTag(artworkImageView.id, item)
                }
            }
            with(holder) {
                val secondLineImageView = secondLineImage
                val firstLineTextView = firstLineTextView
                val gestureHelper =
                    NotificationHandlers.forActivity(item).createIndication(context)
                // The indication's target must be a String, since the cast throws otherwise; its
                // value is the icon resource used below.
                val text = gestureHelper.target as String
                // Removal and block notices can be long, so their text may run to 50 lines.
                if (item.activityType == IActivity.Type.REMOVE_ARTWORK || item.activityType == IActivity.Type.REMOVE_COMMENT || item.activityType == IActivity.Type.BLOCK_COLORING_PAGE) {
                    firstLineTextView.maxLines = 50
                }
                val spannableString =
                    SpannableStringBuilder(text)
                val linkColor =
                    ContextCompat.getColor(context, R.color.font_color)
                val itemColor =
                    ContextCompat.getColor(context, R.color.recent_activity_list_item_text)
                // The whole text gets the item colour first; the mention spans added below use the
                // link colour.
                spannableString.setSpan(
                    ForegroundColorSpan(itemColor),
                    0,
                    spannableString.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
                // Mentions look like @[name|id]; each one is shown as its name only
                val pattern = Pattern.compile("@\\[([^|]+)\\|([^]]+)]")
                val matcher = pattern.matcher(spannableString)
                // Each match is replaced by its first group, which shortens the text, so the
                // matcher is reset and searches again from the start; for example, x @[abc|12] y
                // becomes x abc y. The replaced names no longer carry the bracket markup, so the
                // loop ends once no mention is left.
                while (matcher.find()) {
                    spannableString.setSpan(
                        ColorClickableSpan(linkColor),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                    )
                    spannableString.replace(
                        matcher.start(),
                        matcher.end(),
                        matcher.group(1),
                    )
                    matcher.reset(spannableString)
                }
                firstLineTextView.text = spannableString
                // For block and removal notices the spans are discarded and the raw text is parsed
                // as HTML instead, with LinkMovementMethod so its links respond to taps.
                if (item.activityType == IActivity.Type.BLOCK_COLORING_PAGE || item.activityType == IActivity.Type.REMOVE_ARTWORK) {
                    firstLineTextView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                    firstLineTextView.movementMethod =
                        LinkMovementMethod.getInstance()
                }
                // b holds the icon resource and c the text, both from the same handler's indication.
                secondLineImageView.setImageResource(gestureHelper.value)
                secondLineImageView.setColorFilter(
                    ContextCompat.getColor(context, R.color.recent_activity_list_item_icon),
                    PorterDuff.Mode.SRC_ATOP,
                )
                secondLineTextView.text =
                    DateUtil.getRelativeDateText(context, item.date)
                divider.visibility = if (holder.position == 0) View.GONE else View.VISIBLE
            }
            with(holder.binding) {
                avatarImage.setOnClickListener(profileClickListener)
                artworkImage.setOnClickListener(artworkClickListener)
                followToggle.setOnClickListener(followClickListener)
                holder.itemView.setOnClickListener(itemClickListener)

                // The avatar is described as the artist name and the profile picture string joined
                // by the ps_comma_ps format, with an empty name when the artist is null.
                AccessibilityUtils.setAccessibilityDescription(
                    avatarImage,
                    context.getString(
                        R.string.ps_comma_ps,
                        artist?.name ?: "",
                        context.getString(R.string.profile_picture),
                    ),
                    context.getString(R.string.double_tap_to_view_profile),
                )
                AccessibilityUtils.setAccessibilityDescription(
                    artworkImage,
                    context.getString(R.string.artwork),
                    context.getString(R.string.double_tap_to_view_details),
                )
                AccessibilityUtils.setAccessibilityLabel(
                    textAreaLayout,
                    context.getString(R.string.double_tap_to_view_details),
                )

                // Only the row showing the last item gets the rounded bottom background.
                holder.itemView.background = ContextCompat.getDrawable(
                    context,
                    if (position - headerCount == items.size - 1) {
                        R.drawable.bottom_radius_background
                    } else {
                        R.drawable.list_item_background
                    },
                )
            }
        }
        // ExtraItemAdapter's binding runs after the row binding for every holder type, except when
        // the early returns above fire.
        super.onBindViewHolder(holder, position)
    }

    /**
     * Sets the toggle's text colour, label and content description from the follow state, and does
     * nothing without a context.
     */
    fun bindFollowButton(
        button: ToggleButton,
        isFollowing: Boolean,
        isFollowingBack: Boolean,
    ) {
        val ctx =
            context ?: return
        // Following: black text with the following label and an unfollow description.
        if (isFollowing) {
            button.setTextColor(ctx.getColor(R.color.black))
            button.text = context?.getString(R.string.following)
            button.contentDescription =
                context?.getString(R.string.profile_option_unfollow)
        } else {
            // Not following: white text reading follow back when isFollowingBack is true and
            // follow otherwise; the description is the plain follow string in both cases.
            button.setTextColor(ctx.getColor(R.color.always_white))
            button.text =
                ctx.getString(
                    if (isFollowingBack) {
                        R.string.profile_option_follow_back
                    } else {
                        R.string.profile_option_follow
                    },
                )
            button.contentDescription =
                context?.getString(R.string.profile_option_follow)
        }
    }

    companion object {
        private const val TYPE_RECENT_ACTIVITY_ITEM = 0
    }
}
