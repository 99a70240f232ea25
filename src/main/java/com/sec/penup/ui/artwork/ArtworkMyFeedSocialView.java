/*
 * Builds a feed card's social bar with comment, love and repost tabs. The constructor inflates the
 * layout and creates the three tabs. It adds them to the bottom bar in that order, with a
 * divider-thickness margin after the first two and none after the last. Callers then pass an
 * ArtworkItem to setIcon, which tints the icons, and to setText, which shows the formatted counts.
 * setCommentViewVisibility shows or removes the comment tab on its own.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.winset.WinsetBottomTab$BottomTabType;
import com.sec.penup.winset.WinsetBottomTabView;
import com.sec.penup.winset.WinsetFeedSocialViewBottomBar;

import compat.ColorResolver;
import app.util2.AppUtils;

public class ArtworkMyFeedSocialView extends LinearLayout {
    /**
     * The three tabs are created once in the constructor and stay attached to the bottom bar for
     * the life of the view.
     */
    public final WinsetBottomTabView commentTab;
    public final WinsetBottomTabView favoriteTab;
    public final WinsetBottomTabView repostTab;

    public ArtworkMyFeedSocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.my_feed_socail_view, this);
        WinsetFeedSocialViewBottomBar bottomBar = findViewById(R.id.bottombar);
        // Each tab gets the same string as content description and tooltip, so the icon-only tabs
        // can be read by accessibility services and show a label on hover or long press.
        commentTab = new WinsetBottomTabView(context, WinsetBottomTab$BottomTabType.FEED_SOCIAL_VIEW);
        commentTab.setContentDescription(getResources().getString(R.string.comment));
        favoriteTab = new WinsetBottomTabView(context, WinsetBottomTab$BottomTabType.FEED_SOCIAL_VIEW);
        favoriteTab.setContentDescription(getResources().getString(R.string.love));
        repostTab = new WinsetBottomTabView(context, WinsetBottomTab$BottomTabType.FEED_SOCIAL_VIEW);
        repostTab.setContentDescription(getResources().getString(R.string.repost));
        commentTab.setTooltipText(getResources().getString(R.string.comment));
        favoriteTab.setTooltipText(getResources().getString(R.string.love));
        repostTab.setTooltipText(getResources().getString(R.string.repost));
        // The divider thickness serves as the gap after the comment and love tabs; the repost tab
        // passes 0 so no gap trails the last tab.
        int divideMargin = getResources().getDimensionPixelSize(R.dimen.default_divider_thickness);
        bottomBar.addItem(commentTab, divideMargin);
        bottomBar.addItem(favoriteTab, divideMargin);
        bottomBar.addItem(repostTab, 0);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden comment tab takes no layout space.
     */
    public void setCommentViewVisibility(boolean isVisible) {
        if (commentTab == null) {
            return;
        }
        if (isVisible) {
            commentTab.setVisibility(View.VISIBLE);
        } else {
            commentTab.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when the item or context is null. The favorite tab switches between the active
     * drawable tinted feed_favorite_checked and the inactive drawable tinted black, based on
     * isFavorite.
     */
    public void setIcon(ArtworkItem artworkItem) {
        Context context = getContext();
        if (context != null && artworkItem != null) {
            Drawable commentDrawable = ColorResolver.getDrawable(context, R.drawable.feed_social_comment);
            Drawable favoriteDrawable = ColorResolver.getDrawable(context, artworkItem.isFavorite() ? R.drawable.social_favorite_active : R.drawable.social_favorite_inactive);
            Drawable repostDrawable = ColorResolver.getDrawable(context, R.drawable.feed_social_repost);

            // Icons are applied only when all three drawables resolve, so the tabs are either all
            // updated or all left as before.
            if (commentDrawable != null && favoriteDrawable != null && repostDrawable != null) {
                commentDrawable.setTint(ColorResolver.getColor(context, R.color.black));
                commentTab.setIcon(commentDrawable);
                favoriteDrawable.setTint(ColorResolver.getColor(context, artworkItem.isFavorite() ? R.color.feed_favorite_checked : R.color.black));
                favoriteTab.setIcon(favoriteDrawable);
                repostDrawable.setTint(ColorResolver.getColor(context, R.color.black));
                repostTab.setIcon(repostDrawable);
            }
        }
    }

    /**
     * The artwork must be non-null; unlike setIcon there is no null check on it. Each count goes
     * through AppUtils.formatCount before it reaches its tab.
     */
    public void setText(ArtworkItem artwork) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String commentString = AppUtils.formatCount(context, artwork.getCommentCount());
        commentTab.setText(commentString);

        String favoriteString = AppUtils.formatCount(context, artwork.getFavoriteCount());
        favoriteTab.setText(favoriteString);

        String repostString = AppUtils.formatCount(context, artwork.getRepostCount());
        repostTab.setText(repostString);
    }
}
