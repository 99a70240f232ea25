package com.sec.penup.ui.coloring;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.ui.artwork.social.BaseSocialFragment;
import com.sec.penup.ui.artwork.social.SlidingLayout;
import com.sec.penup.ui.coloring.social.ColoringCommentListFragment;
import com.sec.penup.ui.coloring.social.ColoringFavoriteListFragment;
import com.sec.penup.ui.home.CallbackDispatcher;
import com.sec.penup.winset.WinsetBottomBar;
import com.sec.penup.winset.WinsetBottomTab$BottomTabType;
import com.sec.penup.winset.WinsetBottomTabView;

import account2.SsoAccountManager;
import app.util2.AppUtils;
import compat.ColorResolver;
import app.util3.DisplayUtils;
import app.util3.PLogger;

/**
 * Comment and favorite bottom tabs under a coloring page, backed by tabManager.
 */
public class ColoringPageDetailTabLayout extends SlidingLayout {

    public WinsetBottomBar bottomBar;

    public ColoringPageDetailTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColoringCommentListFragment getCommentRecyclerFragment() {
        if (this.tabManager != null) {
            BaseSocialFragment baseSocialFragment = this.tabManager.getCommentFragment();
            if (baseSocialFragment instanceof ColoringCommentListFragment) {
                return (ColoringCommentListFragment) baseSocialFragment;
            }
        }
        // Null when there is no tab manager, or when the comment fragment is not a
        // ColoringCommentListFragment.
        return null;
    }

    public final void setupTabs(Context context, ColoringPageItem item, CallbackDispatcher synchronizer) {
        // Child accounts get no social tabs. Both setupTabs and refreshItem return early for them.
        if (SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount()) {
            return;
        }
        this.context = context;
        setSynchronizer(synchronizer);

        ((LinearLayout) contentView.findViewById(R.id.tab_frame)).setDividerPadding(getResources().getDimensionPixelSize(R.dimen.detail_tab_divider_padding));
        bottomBar = contentView.findViewById(R.id.bottom_bar);
        if (bottomBar != null) {
            // Existing tab views are removed first, so a repeated setupTabs call does not add
            // duplicates.
            if (bottomBar.container != null) {
                bottomBar.container.removeAllViews();
            }
            DisplayUtils.setGroupPadding(this.context, bottomBar);

            commentTab = new WinsetBottomTabView(this.context, WinsetBottomTab$BottomTabType.ICON_TEXT);
            commentTab.setIcon(ColorResolver.getDrawable(this.context, R.drawable.comment_icon));
            commentTab.setContentDescription(getResources().getString(R.string.comment));
            // Tag 1 is the comment tab and tag 2 is the favorite tab.
            commentTab.setTag(1);

            favoriteTab = new WinsetBottomTabView(this.context, WinsetBottomTab$BottomTabType.ICON_TEXT);
            favoriteTab.setIcon(ColorResolver.getDrawable(this.context, R.drawable.tw__ic_tweet_like_on));
            favoriteTab.setContentDescription(getResources().getString(R.string.favorite));
            favoriteTab.setTag(2);

            bottomBar.addContent(commentTab);
            bottomBar.addContent(favoriteTab);
        }

        // These run even when the layout has no bottom bar.
        resetTabLabels();
        setTabClickListeners();
        updateSocialCounts(item);

        // Both tabs share this Bundle. "social_item" is the key SocialTabManager reads and
        // rewrites.
        Bundle arguments = new Bundle();
        arguments.putParcelable("social_item", item);

        // These tags must match the strings SocialTabManager uses. "tag_comment" is its default
        // tab and the one getCommentFragment looks up.
        addTab(arguments, "tag_comment", ColoringCommentListFragment.class);
        addTab(arguments, "tag_favorite", ColoringFavoriteListFragment.class);

        // Runs only after both addTab calls.
        tabManager.attachFragments();
    }

    public final void refreshItem(ColoringPageItem item, boolean toDeftabAlways) {
        if (SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount()) {
            return;
        }
        if (toDeftabAlways) {
            setCurrentTab(1);
            resetTabLabels();
        }
        // showTab runs only when drawUp is set. The counts are updated either way.
        if (drawUp) {
            tabManager.showTab();
        }
        updateSocialCounts(item);
    }

    public final void updateSocialCounts(ColoringPageItem item) {
        // A null item leaves the current counts unchanged.
        if (item == null) {
            return;
        }
        this.commentCount = AppUtils.formatCount(this.context, item.getCommentCount());
        this.favoriteCount = AppUtils.formatCount(this.context, item.getFavoriteCount());
        PLogger.log("com.sec.penup.ui.coloring.ColoringPageDetailTabLayout", PLog.LogCategory.UI,
                "[updateSocialCount] comment count: " + this.commentCount + ", favorite count: " + this.favoriteCount);
        updateTabDescriptions();
    }
}
