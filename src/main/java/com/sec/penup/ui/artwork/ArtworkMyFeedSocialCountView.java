/*
 * Builds a read-only row of three count tabs for comments, favorites and reposts inside an
 * inflated bottom bar, then lets callers fill in their icons and numbers. The constructor creates
 * the tabs and adds them to the bar in display order. applyIcons gives all three tabs fixed icons
 * in one shared tint. setText writes the formatted counts taken from an ArtworkItem. Both methods
 * only touch the tabs made in the constructor, so they can be called in either order after
 * construction.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;
import com.sec.penup.common.tools.CountFormatter;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.winset.WinsetBottomTab;
import com.sec.penup.winset.WinsetFeedSocialCountBottomBar;

public class ArtworkMyFeedSocialCountView extends LinearLayout {

    /**
     * Created once in the constructor and already attached to the bar; assigning a new tab here
     * would not put it on screen.
     */
    public WinsetBottomTab favoriteTab;
    public WinsetBottomTab commentTab;
    public WinsetBottomTab repostTab;

    public ArtworkMyFeedSocialCountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before findViewById, because the bottom bar only exists once the layout is
        // inflated into this view.
        inflate(context, R.layout.feed_social_count_view, this);

        // findViewById returns null when the id is absent from the layout, and the addTab calls
        // below would then throw NullPointerException.
        WinsetFeedSocialCountBottomBar bottomBar = findViewById(R.id.artwork_social_bottom_bar);
        commentTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_COUNT);
        commentTab.setContentDescription(getResources().getString(R.string.artwork_detail_comments_title));

        favoriteTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_COUNT);
        favoriteTab.setContentDescription(getResources().getString(R.string.artwork_detail_option_favorite));

        repostTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_SOCIAL_COUNT);
        repostTab.setContentDescription(getResources().getString(R.string.reposts));

        // Tabs show in the order they are added: comment, favorite, repost. The first two get an
        // end margin for spacing, and the last gets 0 so no gap trails the row.
        bottomBar.addTab(commentTab, getResources().getDimensionPixelSize(R.dimen.my_feed_social_count_view_item_margin_end));
        bottomBar.addTab(favoriteTab, getResources().getDimensionPixelSize(R.dimen.my_feed_social_count_view_item_margin_end));
        bottomBar.addTab(repostTab, 0);
    }

    public void applyIcons() {
        Context context = getContext();
        // Without a context no drawables or colors can be resolved, so the tabs are left as they
        // are.
        if (context == null) {
            return;
        }

        Drawable commandMessageDrawable = ContextCompat.getDrawable(context, R.drawable.penup_home_tab_feed_ic_message_01);
        Drawable commandFavoriteDrawable = ContextCompat.getDrawable(context, R.drawable.penup_home_tab_feed_ic_favorite_on_01);
        Drawable commandRepeatDrawable = ContextCompat.getDrawable(context, R.drawable.penup_home_tab_feed_ic_reapeat_01);

        // If any one of the three drawables fails to load, none is applied, so the row never shows
        // a mix of old and new icons.
        if (commandMessageDrawable == null || commandFavoriteDrawable == null || commandRepeatDrawable == null) {
            return;
        }

        // All three icons share one color resource, so they always match each other.
        commandMessageDrawable.setTint(ContextCompat.getColor(getContext(), R.color.feed_artwork_social_count_view_icon_text_color));
        commandFavoriteDrawable.setTint(ContextCompat.getColor(getContext(), R.color.feed_artwork_social_count_view_icon_text_color));
        commandRepeatDrawable.setTint(ContextCompat.getColor(getContext(), R.color.feed_artwork_social_count_view_icon_text_color));

        commentTab.setIcon(commandMessageDrawable);
        favoriteTab.setIcon(commandFavoriteDrawable);
        repostTab.setIcon(commandRepeatDrawable);
    }

    /**
     * artworkItem must not be null, because it is dereferenced below without a check.
     */
    public void setText(ArtworkItem artworkItem) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Each raw count goes through CountFormatter.formatCount, and the text order matches the
        // tab order set in the constructor.
        commentTab.setText(CountFormatter.formatCount(context, artworkItem.getCommentCount()));
        favoriteTab.setText(CountFormatter.formatCount(context, artworkItem.getFavoriteCount()));
        repostTab.setText(CountFormatter.formatCount(context, artworkItem.getRepostCount()));
    }
}
