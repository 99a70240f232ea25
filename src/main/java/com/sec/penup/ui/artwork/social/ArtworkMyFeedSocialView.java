/*
 * Builds a feed-row widget with two bars of three tabs each: an icon bar and a text-only bar, both
 * holding comments, favorite and repost tabs. The constructor inflates the layout, creates all six
 * tabs and adds each trio to its bar in the same comments, favorite, repost order. setText then
 * refreshes icons and counts from one ArtworkItem. The tabs are public fields, so callers can
 * reach them directly. setText casts getContext() to Activity, so the view must be created with an
 * Activity context.
 */
package com.sec.penup.ui.artwork.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.sec.penup.R;
import com.sec.penup.common.tools.CountFormatter;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.winset.WinsetBottomTab;
import com.sec.penup.winset.WinsetMyFeedBottomBar;

public class ArtworkMyFeedSocialView extends LinearLayout {

    /**
     * Bar for the icon tabs, found in the inflated layout.
     */
    private WinsetMyFeedBottomBar bottomBar;
    public WinsetBottomTab commentsTab;
    public WinsetBottomTab favoriteTab;
    public WinsetBottomTab repostTab;

    /**
     * Bar for the text-only tabs, filled through addTextTab rather than addTab.
     */
    private WinsetMyFeedBottomBar textBottomBar;
    public WinsetBottomTab commentsTextTab;
    public WinsetBottomTab favoriteTextTab;
    public WinsetBottomTab repostTextTab;


    public ArtworkMyFeedSocialView(Context context) {
        this(context, null);
    }

    public ArtworkMyFeedSocialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        inflate(context, R.layout.artwork_myfeed_social_view, this);

        bottomBar = (WinsetMyFeedBottomBar) findViewById(R.id.artwork_social_bottom_bar);
        textBottomBar = (WinsetMyFeedBottomBar) findViewById(R.id.artwork_social_bottom_bar_tv);

        commentsTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_ICON_TEXT);
        commentsTab.setContentDescription(getResources().getString(R.string.artwork_detail_comments_title));
        Drawable commentsDrawable = ContextCompat.getDrawable(context, R.drawable.penup_artwork_ic_comments);
        // ContextCompat.getDrawable may return null, so the tint is applied only when a drawable
        // exists; setIcon is still called either way.
        if (commentsDrawable != null) {
            commentsDrawable.setTint(ContextCompat.getColor(context, R.color.artwork_detail_icon_default));
        }
        commentsTab.setIcon(commentsDrawable);

        favoriteTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_ICON_TEXT);
        favoriteTab.setContentDescription(getResources().getString(R.string.favorites_people));
        // The favorite icon starts in the "on" state; setText swaps it according to isFavorite.
        favoriteTab.setIcon(getResources().getDrawable(R.drawable.penup_artwork_ic_favorite_on));

        repostTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_ICON_TEXT);
        repostTab.setContentDescription(getResources().getString(R.string.reposts));
        Drawable repostDrawable = ContextCompat.getDrawable(context, R.drawable.penup_artwork_ic_reposts);
        if (repostDrawable != null) {
            repostDrawable.setTint(ContextCompat.getColor(context, R.color.artwork_detail_icon_default));
        }
        repostTab.setIcon(repostDrawable);

        commentsTextTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_TEXT_ONLY);
        commentsTextTab.setContentDescription(getResources().getString(R.string.artwork_detail_comments_title));

        favoriteTextTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_TEXT_ONLY);
        favoriteTextTab.setContentDescription(getResources().getString(R.string.artwork_detail_option_favorite));

        repostTextTab = new WinsetBottomTab(context, WinsetBottomTab.BottomTabType.FEED_TEXT_ONLY);
        repostTextTab.setContentDescription(getResources().getString(R.string.reposts));

        // Tabs are added in the same order to both bars, so each icon tab lines up with its text
        // tab.
        bottomBar.addTab(commentsTab);
        bottomBar.addTab(favoriteTab);
        bottomBar.addTab(repostTab);

        textBottomBar.addTextTab(commentsTextTab);
        textBottomBar.addTextTab(favoriteTextTab);
        textBottomBar.addTextTab(repostTextTab);
    }

    // Count in link colour, followed by the label in the feed text colour.
    private CharSequence buildLinkedText(String label, String count) {
        StringBuilder sb = new StringBuilder();
        // Each colour is read from a string resource and pasted into the font tag's color
        // attribute. For count "12" and label "Comments" the markup is the first font tag around
        // 12, a space, then the second font tag around Comments, and Html.fromHtml turns it into
        // coloured spans.
        sb.append("<font color='")
                .append(getResources().getString(R.string.web_link_color))
                .append("'>").append(count).append("</font>")
                .append(" ")
                .append("<font color='")
                .append(getResources().getString(R.string.feed_social_text_color))
                .append("'>").append(label).append("</font>");
        return Html.fromHtml(sb.toString());
    }

    public void setText(ArtworkItem item) {
        ToastUtils.applyHoverPopup((Activity) getContext(), commentsTab);
        // Negative favorite counts are clamped to zero: -3 gives 0, 5 stays 5. Comment and repost
        // counts are passed through unchanged.
        int favoriteCount = item.getFavoriteCount() <= 0 ? 0 : item.getFavoriteCount();

        ToastUtils.applyHoverPopup((Activity) getContext(), favoriteTab);
        // Only the favorite icon depends on item state; the comment and repost icons keep the
        // tinted drawables set in the constructor.
        if (item.isFavorite()) {
            favoriteTab.setIcon(getContext().getDrawable(R.drawable.penup_artwork_ic_favorite_on));
        } else {
            favoriteTab.setIcon(getContext().getDrawable(R.drawable.penup_artwork_ic_favorite_off));
        }

        ToastUtils.applyHoverPopup((Activity) getContext(), repostTab);

        // Counts are formatted by CountFormatter before being wrapped by buildLinkedText, so the
        // link colour applies to the formatted string.
        commentsTextTab.setText(buildLinkedText(getResources().getString(R.string.artwork_detail_comments_title), CountFormatter.formatCount(getContext(), item.getCommentCount())));
        favoriteTextTab.setText(buildLinkedText(getResources().getString(R.string.favorites_people), CountFormatter.formatCount(getContext(), favoriteCount)));
        repostTextTab.setText(buildLinkedText(getResources().getString(R.string.reposts), CountFormatter.formatCount(getContext(), item.getRepostCount())));
    }
}
