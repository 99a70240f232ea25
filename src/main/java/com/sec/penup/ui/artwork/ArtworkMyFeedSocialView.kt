/*
 * Builds a feed-row social bar with comment, repost and favorite tabs from an ArtworkItem. The
 * constructor inflates the layout and places the tabs, and callers then fill them with setIcon and
 * setText. Comments go in the left container; repost and then favorite go in the right one, repost
 * with an end margin. setText also rewrites each tab's content description to include its count.
 */
package com.sec.penup.ui.artwork

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.ArtworkItem
import com.sec.penup.winset.WinsetBottomTab
import com.sec.penup.winset.WinsetBottomTabView
import compat.ColorResolver

class ArtworkMyFeedSocialView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    lateinit var commentView: WinsetBottomTabView

    lateinit var favoriteView: WinsetBottomTabView

    lateinit var repostView: WinsetBottomTabView

    /**
     * Assigns the lateinit views declared above. They have no initializers, so nothing later
     * overwrites these values.
     */
    init {
        inflate(context, R.layout.feed_social_view, this)

        // Either container may be absent from the layout; its tabs are then built but never
        // attached.
        val leftContainer: ViewGroup? = findViewById<LinearLayout>(R.id.left_container)
        val rightContainer: LinearLayout? = findViewById(R.id.right_container)

        commentView = WinsetBottomTabView(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_VIEW).apply {
            contentDescription = resources.getString(R.string.comments)
        }
        favoriteView = WinsetBottomTabView(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_VIEW).apply {
            contentDescription = resources.getString(R.string.likes)
        }
        repostView = WinsetBottomTabView(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_VIEW).apply {
            contentDescription = resources.getString(R.string.reposts)
        }

        // Tooltips keep the bare label, since setText later changes only the content description.
        commentView.setTooltipText(resources.getString(R.string.comments))
        favoriteView.setTooltipText(resources.getString(R.string.likes))
        repostView.setTooltipText(resources.getString(R.string.reposts))

        leftContainer?.addView(commentView)

        rightContainer?.addView(repostView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT).apply {
            // The margin separates repost from favorite, which is added after it with default
            // params.
            marginEnd = rightContainer.resources.getDimensionPixelSize(R.dimen.my_feed_social_view_item_margin_end)
        })

        rightContainer?.addView(favoriteView)
    }

    /**
     * Icons are applied only when all three drawables resolve; if any is null, no tab changes.
     * Only the favorite tab follows the item's state, switching both drawable and tint; comment
     * and repost always use the neutral color.
     */
    fun setIcon(artworkItem: ArtworkItem) {
        context?.let {
            val commentIcon = ColorResolver.getDrawable(it, R.drawable.message)
            val favoriteIcon =
                ColorResolver.getDrawable(
                    it,
                    if (artworkItem.isFavorite) {
                        R.drawable.penup_home_tab_ic_favorite_on
                    } else {
                        R.drawable.penup_home_tab_ic_favorite_off
                    }
                )

            val repostIcon = ColorResolver.getDrawable(it, R.drawable.repost)
            if (commentIcon != null && favoriteIcon != null && repostIcon != null) {
                commentIcon.setTint(ColorResolver.getColor(context, R.color.feed_artwork_social_view_icon_text_color))
                commentView.setIcon(commentIcon)

                favoriteIcon.setTint(ColorResolver.getColor(context, if (artworkItem.isFavorite) R.color.feed_artwork_social_favorite_on_color else R.color.feed_artwork_social_view_icon_text_color))
                favoriteView.setIcon(favoriteIcon)

                repostIcon.setTint(ColorResolver.getColor(context, R.color.feed_artwork_social_view_icon_text_color))
                repostView.setIcon(repostIcon)
            }
        }
    }

    /**
     * Returns early without a context. Each description becomes label, space and formatted count,
     * replacing the plain label set in init.
     */
    fun setText(artwork: ArtworkItem) {
        val cCnt = context?: return


        val commentCount = CommonUtils.formatCount(cCnt, artwork.commentCount)
        val favoriteCount = CommonUtils.formatCount(cCnt, artwork.favoriteCount)
        val reposCount = CommonUtils.formatCount(cCnt, artwork.repostCount)

        commentView.setText(commentCount)
        favoriteView.setText(favoriteCount)
        repostView.setText(reposCount)

        commentView.
            contentDescription = resources.getString(R.string.comments) + " $commentCount"
        favoriteView.
            contentDescription = resources.getString(R.string.likes) + " $favoriteCount"
        repostView.
            contentDescription = resources.getString(R.string.reposts) + " $reposCount"
    }

    /**
     * GONE also gives up the comment tab's space in the left container.
     */
    fun setCommentViewVisibility(visible: Boolean) {
        commentView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
