/*
 * Builds a detail-screen social strip: one bar of three icon-and-text tabs for comments, favorites
 * and reposts. The constructor inflates the layout, gives each tab its icon and the same bottom
 * icon padding, then adds them to the bar. setText fills each tab with an upper-cased label and
 * count, attaches hover popups and sets icon colour filters, with the favorite colour chosen by
 * isFavorite. The cast to Activity in setText requires an Activity context.
 */
package com.sec.penup.ui.artwork.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;
import com.sec.penup.common.tools.CountFormatter;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.winset.WinsetBottomBar;
import com.sec.penup.winset.WinsetBottomTab;

public class ArtworkSocialView extends LinearLayout {

    private WinsetBottomBar bottomBar;
    public WinsetBottomTab commentsTab;
    public WinsetBottomTab favoriteTab;
    public WinsetBottomTab repostTab;

    public ArtworkSocialView(Context context) {
        this(context, null);
    }

    public ArtworkSocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view makes the bar reachable through findViewById below.
        inflate(context, R.layout.artwork_social_view, this);

        bottomBar = (WinsetBottomBar) findViewById(R.id.artwork_social_bottom_bar);

        commentsTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.ICON_TEXT);
        commentsTab.setContentDescription(getResources().getString(R.string.artwork_detail_comments_title));
        commentsTab.setIcon(getResources().getDrawable(R.drawable.penup_ic_artwork_comments));
        // All three tabs share one bottom padding dimension, so their icons sit at the same
        // height.
        commentsTab.setIconPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.artwork_social_view_icon_padding_bottom));

        favoriteTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.ICON_TEXT);
        favoriteTab.setContentDescription(getResources().getString(R.string.favorites_people));
        favoriteTab.setIcon(getResources().getDrawable(R.drawable.penup_ic_artwork_favorite));
        favoriteTab.setIconPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.artwork_social_view_icon_padding_bottom));

        repostTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.ICON_TEXT);
        repostTab.setContentDescription(getResources().getString(R.string.reposts));
        repostTab.setIcon(getResources().getDrawable(R.drawable.penup_ic_artwork_reposts));
        repostTab.setIconPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.artwork_social_view_icon_padding_bottom));

        bottomBar.addTab(commentsTab);
        bottomBar.addTab(favoriteTab);
        bottomBar.addTab(repostTab);
    }

    // Label followed by the count in link colour, all upper-cased.
    private CharSequence buildUpperText(String label, String count) {
        // The count is upper-cased, then the whole markup string is upper-cased again, so the
        // label, tag names and colour text all become capitals. For label "Comments" and count
        // "1.2k" the text reads COMMENTS 1.2K, with the count in the link colour.
        StringBuilder sb = new StringBuilder();
        sb.append(label).append(" ").append("<font color='").append(getResources().getString(R.string.web_link_color)).append("'>")
                .append(count.toUpperCase()).append("</font>");
        return Html.fromHtml(sb.toString().toUpperCase());
    }

    public void setText(ArtworkItem item) {
        commentsTab.setText(buildUpperText(getResources().getString(R.string.artwork_detail_comments_title), CountFormatter.formatCount(getContext(), item.getCommentCount())));
        // Comments use SRC_ATOP with the "off" colour, which paints that colour over the icon's
        // opaque pixels. Favorite and repost use MULTIPLY, which blends the colour with the icon's
        // own colours.
        commentsTab.setIconColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.SRC_ATOP);

        ToastUtils.applyHoverPopup((Activity) getContext(), commentsTab);
        // Negative favorite counts show as 0; comment and repost counts are passed through as
        // given.
        int favoriteCount = item.getFavoriteCount() <= 0 ? 0 : item.getFavoriteCount();

        favoriteTab.setText(buildUpperText(getResources().getString(R.string.favorites_people), CountFormatter.formatCount(getContext(), favoriteCount)));
        ToastUtils.applyHoverPopup((Activity) getContext(), favoriteTab);
        // The favorite icon is multiplied by the "on" or "off" colour depending on
        // item.isFavorite().
        if (item.isFavorite()) {
            favoriteTab.setIconColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
        } else {
            favoriteTab.setIconColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY);
        }

        repostTab.setText(buildUpperText(getResources().getString(R.string.reposts), CountFormatter.formatCount(getContext(), item.getRepostCount())));
        // Reposts reuse the favorite "off" colour, the same colour given to the comments icon.
        repostTab.setIconColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY);
        ToastUtils.applyHoverPopup((Activity) getContext(), repostTab);
    }
}
