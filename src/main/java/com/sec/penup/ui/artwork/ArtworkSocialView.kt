/*
 * Artwork detail social bar with three icon-and-text tabs, for comments, favorites and reposts.
 * The tabs are created in init and added in that order to the bottom bar when the layout has one.
 * setView fills them from an ArtworkItem, building each text with buildCountLabel and tinting the
 * icons. Only the favorite tint depends on isFavorite.
 */
package com.sec.penup.ui.artwork

import android.content.Context
import android.graphics.PorterDuff
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.widget.LinearLayout
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.model.ArtworkItem
import com.sec.penup.winset.WinsetBottomBar
import com.sec.penup.winset.WinsetBottomTab
import com.sec.penup.winset.WinsetBottomTabView
import compat.ColorResolver
import java.util.Locale

class ArtworkSocialView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Assigned once in init; they exist even when the bottom bar is missing, though they are then
     * not shown.
     */
    val commentView: WinsetBottomTabView
    val favoriteView: WinsetBottomTabView
    val repostView: WinsetBottomTabView

    init {
        inflate(context, R.layout.artwork_social_view, this)

        commentView = WinsetBottomTabView(context, WinsetBottomTab.BottomTabType.ICON_TEXT).apply {
            contentDescription = resources.getString(R.string.comments)
            setIcon(resources.getDrawable(R.drawable.ic_comments))
            // Only bottom padding is set, moving each icon away from its text by the same
            // dimension in all three tabs.
            resources.getDimensionPixelSize(R.dimen.artwork_social_view_icon_padding_bottom)
                .let {
                    iconView?.setPadding(0, 0, 0, it)
                }
        }
        favoriteView = WinsetBottomTabView(context, WinsetBottomTab.BottomTabType.ICON_TEXT).apply {
            contentDescription = resources.getString(R.string.favorites_people)
            setIcon(resources.getDrawable(R.drawable.penup_ic_artwork_favorite))
            resources.getDimensionPixelSize(R.dimen.artwork_social_view_icon_padding_bottom).let {
                iconView?.setPadding(0, 0, 0, it)
            }
        }
        repostView = WinsetBottomTabView(context, WinsetBottomTab.BottomTabType.ICON_TEXT).apply {
            contentDescription = resources.getString(R.string.reposts)
            setIcon(resources.getDrawable(R.drawable.penup_ic_artwork_reposts))
            resources.getDimensionPixelSize(R.dimen.artwork_social_view_icon_padding_bottom).let {
                iconView?.setPadding(0, 0, 0, it)
            }
        }

        val bottomBar = findViewById<WinsetBottomBar>(R.id.artwork_social_bottom_bar)
        bottomBar?.run {
            addBarView(commentView)
            addBarView(favoriteView)
            addBarView(repostView)
        }
    }

    /**
     * Wraps the count in a font tag colored with the web_link_color string, then uppercases the
     * whole HTML, so the label and color value change case too. HTML tag names are
     * case-insensitive, so the tag still parses. Example: label Comments with count 12 renders
     * COMMENTS followed by 12 in that color.
     */
    fun buildCountLabel(label: String, count: String): Spanned {
        val normalColor = resources.getString(R.string.web_link_color)
        val htmlRes =
            "$label <font color='$normalColor'>${count.uppercase(Locale.getDefault())}</font>"
        return Html.fromHtml(htmlRes.uppercase(Locale.getDefault()))
    }

    fun setView(artwork: ArtworkItem) {
        val commentLabel = resources.getString(R.string.comments)
        val commentText =
            buildCountLabel(commentLabel, CommonUtils.formatCount(context, artwork.commentCount))
        commentView.setText(commentText)
        // SRC_ATOP paints the comment icon fully in the off color, keeping only its alpha, while
        // the other tabs use MULTIPLY.
        commentView.setIconColorFilter(
            ColorResolver.getColor(context,
                R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.SRC_ATOP)
        UiUtils.setTooltipFromContentDescription(commentView)

        // Negative favorite counts are clamped to zero before formatting, e.g. -3 shows as 0;
        // comment and repost counts are formatted as given.
        val favoriteCount: Int = artwork.favoriteCount.toDouble().coerceAtLeast(0.0).toInt()
        val favoriteLabel = resources.getString(R.string.favorites_people)
        val favoriteText =
            buildCountLabel(favoriteLabel, CommonUtils.formatCount(context, favoriteCount))
        favoriteView.setText(favoriteText)
        UiUtils.setTooltipFromContentDescription(favoriteView)

        // Only the favorite icon switches between on and off colors; repost always uses the off
        // color.
        if (artwork.isFavorite) {
            favoriteView.setIconColorFilter(
                ColorResolver.getColor(context,
                    R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY)
        } else {
            favoriteView.setIconColorFilter(
                ColorResolver.getColor(context,
                    R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY)
        }

        val repostLabel = resources.getString(R.string.reposts)
        val repostText =
            buildCountLabel(repostLabel, CommonUtils.formatCount(context, artwork.repostCount))
        repostView.setText(repostText)
        repostView.setIconColorFilter(
            ColorResolver.getColor(context,
                R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY)
        UiUtils.setTooltipFromContentDescription(repostView)
    }
}
