/*
 * Builds the detail screen's social bar of three icon-and-text tabs for comment, favorites and
 * repost. The constructor gives each tab its icon, content description and bottom icon padding,
 * then adds them to the bar in that order. setText fills each tab with an upper-cased label from
 * buildCountLabel. It also sets the icon color filter and the tooltip, so it must be called again
 * whenever the item's counts or favorite state change.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.winset.WinsetBottomBar;
import com.sec.penup.winset.WinsetBottomTab$BottomTabType;
import com.sec.penup.winset.WinsetBottomTabView;

import compat.ColorResolver;
import app.util3.DisplayUtils;
import app.util2.AppUtils;

public class ArtworkSocialView extends LinearLayout {
    public final WinsetBottomTabView commentTab;
    public final WinsetBottomTabView favoriteTab;
    public final WinsetBottomTabView repostTab;

    // The count part is wrapped in a font tag colored from resources; the whole label is upper-cased.
    public final Spanned buildCountLabel(String title, String countString) {
        // For title "Comment" and count "12" this yields the text "COMMENT 12", with the "12"
        // colored by the PD29_GREY_LIGHT resource string. That string must hold a color value that
        // Html.fromHtml can parse.
        String countLabel = "<font color='" + getResources().getString(R.string.PD29_GREY_LIGHT) + "'>" + countString.toUpperCase() + "</font>";

        return Html.fromHtml((title + " " + countLabel).toUpperCase());
    }

    public ArtworkSocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.artwork_social_view, this);
        WinsetBottomBar bottomBar = findViewById(R.id.bottombar);
        commentTab = new WinsetBottomTabView(context, WinsetBottomTab$BottomTabType.ICON_TEXT);
        commentTab.setContentDescription(getResources().getString(R.string.comment));
        commentTab.setIcon(getResources().getDrawable(R.drawable.social_comment));
        // Padding below each icon separates it from the tab's text; it is applied only when the
        // tab exposes an icon view.
        int padding = getResources().getDimensionPixelSize(R.dimen.bottom_bar_tab_icon_padding);
        if (commentTab.icon != null) {
            commentTab.icon.setPadding(0, 0, 0, padding);
        }

        favoriteTab = new WinsetBottomTabView(context, WinsetBottomTab$BottomTabType.ICON_TEXT);
        favoriteTab.setContentDescription(getResources().getString(R.string.favorites));
        favoriteTab.setIcon(getResources().getDrawable(R.drawable.social_favorite));
        int paddingFavorite = getResources().getDimensionPixelSize(R.dimen.bottom_bar_tab_icon_padding);
        if (favoriteTab.icon != null) {
            favoriteTab.icon.setPadding(0, 0, 0, paddingFavorite);
        }

        repostTab = new WinsetBottomTabView(context, WinsetBottomTab$BottomTabType.ICON_TEXT);
        repostTab.setContentDescription(getResources().getString(R.string.repost));
        repostTab.setIcon(getResources().getDrawable(R.drawable.social_repost));
        int paddingRepost = getResources().getDimensionPixelSize(R.dimen.bottom_bar_tab_icon_padding);
        if (repostTab.icon != null) {
            repostTab.icon.setPadding(0, 0, 0, paddingRepost);
        }

        bottomBar.addItem(commentTab);
        bottomBar.addItem(favoriteTab);
        bottomBar.addItem(repostTab);
    }

    public void setText(ArtworkItem artworkItem) {
        // Needs a non-null item; all three tabs are refreshed together from it.
        String commentString = AppUtils.formatCount(getContext(), artworkItem.getCommentCount());
        Spanned spanned = buildCountLabel(getResources().getString(R.string.comment), commentString);
        commentTab.setText(spanned);
        // SRC_ATOP paints the color over the icon's opaque pixels and replaces their original
        // colors. The favorite and repost icons use MULTIPLY, which blends the color with the
        // drawable's own colors.
        commentTab.setIconColorFilter(ColorResolver.getColor(getContext(), R.color.detail_bottom_bar_icon), PorterDuff.Mode.SRC_ATOP);
        DisplayUtils.setTooltipFromDescription(commentTab);

        // Negative favorite counts are shown as zero.
        int favoriteCount = artworkItem.getFavoriteCount() <= 0 ? 0 : artworkItem.getFavoriteCount();
        String favoriteString = AppUtils.formatCount(getContext(), favoriteCount);
        Spanned spanned1 = buildCountLabel(getResources().getString(R.string.favorites), favoriteString);
        favoriteTab.setText(spanned1);
        DisplayUtils.setTooltipFromDescription(favoriteTab);
        // A favorited item tints its icon with favorite_checked; otherwise the icon gets the same
        // detail_bottom_bar_icon color as the other tabs.
        if(artworkItem.isFavorite()) {
            favoriteTab.setIconColorFilter(ColorResolver.getColor(getContext(), R.color.favorite_checked), PorterDuff.Mode.MULTIPLY);
        } else {
            favoriteTab.setIconColorFilter(ColorResolver.getColor(getContext(), R.color.detail_bottom_bar_icon), PorterDuff.Mode.MULTIPLY);
        }

        // Unlike the favorite count, the repost and comment counts go to formatCount as given,
        // without clamping.
        String repostString = AppUtils.formatCount(getContext(), artworkItem.getRepostCount());
        Spanned spanned2 = buildCountLabel(getResources().getString(R.string.repost), repostString);
        repostTab.setText(spanned2);
        repostTab.setIconColorFilter(ColorResolver.getColor(getContext(), R.color.detail_bottom_bar_icon), PorterDuff.Mode.MULTIPLY);
        DisplayUtils.setTooltipFromDescription(repostTab);
    }
}
