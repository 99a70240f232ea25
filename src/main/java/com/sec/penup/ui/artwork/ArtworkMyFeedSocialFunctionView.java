/*
 * Builds an interactive row of comment, favorite and repost tabs in its own bottom bar, using
 * FEED_SOCIAL_FUNCTION tabs, layout and margins. setIcon gives the comment and repost tabs fixed
 * tinted icons and hands the favorite tab to updateFavoriteIcon. updateFavoriteIcon picks both the
 * drawable and the tint from the item's favorite state. It can also be called on its own to
 * refresh only the favorite tab after that state changes.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.winset.WinsetBottomTab;
import com.sec.penup.winset.WinsetFeedSocialFunctionBottomBar;

public class ArtworkMyFeedSocialFunctionView extends LinearLayout {

    public WinsetBottomTab favoriteTab;
    public WinsetBottomTab commentTab;
    public WinsetBottomTab repostTab;

    public ArtworkMyFeedSocialFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.feed_social_function_view, this);

        // This must follow inflate; a missing id leaves bottomBar null, and the addTab calls below
        // would then throw.
        WinsetFeedSocialFunctionBottomBar bottomBar = findViewById(R.id.artwork_social_bottom_bar);
        commentTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_FUNCTION);
        commentTab.setContentDescription(getResources().getString(R.string.artwork_detail_comments_title));

        favoriteTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_FUNCTION);
        favoriteTab.setContentDescription(getResources().getString(R.string.artwork_detail_option_favorite));

        repostTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_FUNCTION);
        repostTab.setContentDescription(getResources().getString(R.string.reposts));

        // The comment and favorite tabs get an end margin, and the repost tab gets 0 so the last
        // item has no trailing gap.
        bottomBar.addTab(commentTab, getResources().getDimensionPixelSize(R.dimen.my_feed_social_function_view_item_margin_end));
        bottomBar.addTab(favoriteTab, getResources().getDimensionPixelSize(R.dimen.my_feed_social_function_view_item_margin_end));
        bottomBar.addTab(repostTab, 0);
    }

    /**
     * With isFavorite true, the "on" drawable is used with the favorite-on color. With false, the
     * "off" drawable is used with the normal icon color. A null item or context leaves the icon
     * unchanged.
     */
    public void updateFavoriteIcon(ArtworkItem artworkItem) {
        Context context = getContext();
        if (context == null || artworkItem == null) {
            return;
        }

        Drawable drawable = ContextCompat.getDrawable(context, (artworkItem.isFavorite() ? R.drawable.penup_home_tab_ic_favorite_on : R.drawable.penup_home_tab_ic_favorite_off));
        if (drawable == null) {
            return;
        }

        // isFavorite is read a second time here, so the tint always matches the drawable chosen
        // above as long as the item does not change in between.
        drawable.setTint(ContextCompat.getColor(context, (artworkItem.isFavorite() ?
                R.color.feed_artwork_social_favorite_on_color : R.color.feed_artwork_social_function_view_icon_text_color)));
        favoriteTab.setIcon(drawable);
    }

    public void setIcon(ArtworkItem artworkItem) {
        Context context = getContext();
        if (context == null || artworkItem == null) {
            return;
        }

        Drawable commentDrawable = ContextCompat.getDrawable(context, R.drawable.penup_home_tab_feed_ic_message_02);
        Drawable repeatDrawable = ContextCompat.getDrawable(context, R.drawable.penup_home_tab_feed_ic_reapeat_02);
        // The method returns before touching any tab, including the favorite tab, if either fixed
        // drawable fails to load.
        if (commentDrawable == null || repeatDrawable == null) {
            return;
        }

        commentDrawable.setTint(ContextCompat.getColor(context, R.color.feed_artwork_social_function_view_icon_text_color));
        commentTab.setIcon(commentDrawable);

        // The favorite icon is loaded separately inside updateFavoriteIcon. If that load fails,
        // only the favorite tab stays unchanged, and the repost icon is still set below.
        updateFavoriteIcon(artworkItem);

        repeatDrawable.setTint(ContextCompat.getColor(context, R.color.feed_artwork_social_function_view_icon_text_color));
        repostTab.setIcon(repeatDrawable);
    }
}
