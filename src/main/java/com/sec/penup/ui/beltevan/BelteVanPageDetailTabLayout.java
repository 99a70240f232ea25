/*
 * Provides the bottom sliding panel of a page detail screen, with a comment tab and a favorite tab
 * for one page item. initializeTabs builds the bottom bar, registers both tab fragments and fills
 * the counts. refreshTabs and updateSocialCount later redraw the counts from a newer item.
 * initializeTabs and refreshTabs both return at once for a child account, so no tabs are built or
 * refreshed for such users.
 */
package com.sec.penup.ui.beltevan;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.BelteVanPageItem;
import com.sec.penup.ui.artwork.social.BaseSocialFragment;
import com.sec.penup.ui.artwork.social.SlidingLayout;
import com.sec.penup.ui.beltevan.social.BelteVanFavoriteArtistFragment;
import com.sec.penup.ui.beltevan.social.BelteVanPageCommentListRecyclerFragment;
import com.sec.penup.winset.WinsetBottomBar;
import com.sec.penup.winset.WinsetBottomTab$BottomTabType;
import com.sec.penup.winset.WinsetBottomTabView;

import account2.SsoAccountManager;
import color.ColorCompat;
import app.util2.AppUtils;
import app.util3.ActionDispatcher;
import app.util3.DisplayUtils;
import app.util3.PLogger;

public class BelteVanPageDetailTabLayout extends SlidingLayout {

    public WinsetBottomBar bottomBar;

    public BelteVanPageDetailTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null unless the tab manager exists and its comment fragment is the page comment
     * list, so callers must check the result.
     */
    public BelteVanPageCommentListRecyclerFragment getCommentRecyclerFragment() {
        if (tabManager != null) {
            BaseSocialFragment fragment = tabManager.getCommentFragment();
            if (fragment instanceof BelteVanPageCommentListRecyclerFragment) {
                return (BelteVanPageCommentListRecyclerFragment) fragment;
            }
        }
        return null;
    }

    public final void initializeTabs(Context context, BelteVanPageItem item, ActionDispatcher synchronizer) {
        if (SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount()) {
            return;
        }

        // The context and synchronizer are stored first because the tab views and the count
        // formatting in updateSocialCount use this.context.
        this.context = context;
        setSynchronizer(synchronizer);

        LinearLayout llSlidingTabsSecond = contentView.findViewById(R.id.ll_sliding_tabs_second);
        llSlidingTabsSecond.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.card_margin));


        bottomBar = contentView.findViewById(R.id.bottom_bar);
        if (bottomBar != null) {
            // Existing tab views are removed so that a repeated call does not add a second comment
            // tab and favorite tab to the bar.
            if (bottomBar.container != null) {
                bottomBar.container.removeAllViews();
            }
            DisplayUtils.setGroupPadding(this.context, bottomBar);
            commentTab = new WinsetBottomTabView(this.context, WinsetBottomTab$BottomTabType.ICON_TEXT);
            commentTab.setIcon(ColorCompat.getDrawable(this.context, R.drawable.detail_comment_selector));
            commentTab.setContentDescription(getResources().getString(R.string.comments));
            // Tag 1 marks the comment tab and tag 2 marks the favorite tab.
            commentTab.setTag(Integer.valueOf(1));
            favoriteTab = new WinsetBottomTabView(this.context, WinsetBottomTab$BottomTabType.ICON_TEXT);
            favoriteTab.setIcon(ColorCompat.getDrawable(this.context, R.drawable.winset_bottom_tab_favorite_selector));
            favoriteTab.setContentDescription(getResources().getString(R.string.Favorite));
            favoriteTab.setTag(Integer.valueOf(2));
            bottomBar.setBarSize(true);
            bottomBar.addContent(commentTab);
            bottomBar.addContent(favoriteTab);
        }

        resetTabLabels();
        setTabClickListeners();
        updateSocialCount(item);

        // Both tab fragments get the same bundle, which holds the page item under "social_item".
        // They are attached only after both have been added.
        Bundle bundle = new Bundle();
        bundle.putParcelable("social_item", item);
        addTab(bundle, "tag_comment", BelteVanPageCommentListRecyclerFragment.class);
        addTab(bundle, "tag_favorite", BelteVanFavoriteArtistFragment.class);
        tabManager.attachFragments();
    }

    public final void refreshTabs(BelteVanPageItem item, boolean isCommentUpdated) {
        if (SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount()) {
            return;
        }

        // After a comment change the panel calls setCurrentTab(1) and resets the labels before the
        // counts are refreshed.
        if (isCommentUpdated) {
            setCurrentTab(1);
            resetTabLabels();
        }

        // The tab content is shown again only while the panel is drawn up.
        if (drawUp) {
            tabManager.showTab();
        }

        updateSocialCount(item);
    }

    public final void updateSocialCount(BelteVanPageItem item) {
        // A null item leaves the previous counts and tab descriptions unchanged.
        if (item == null) {
            return;
        }
        // The counts are formatted with the context stored by initializeTabs, and the tab
        // descriptions are then rebuilt from them.
        commentCount = AppUtils.formatCount(context, item.getCommentCount());
        favoriteCount = AppUtils.formatCount(context, item.getFavoriteCount());

        PLogger.logDebug("com.sec.penup.ui.beltevan.BelteVanPageDetailTabLayout", PLog.LogCategory.UI, "[updateSocialCount] comment count: " + commentCount + ", favorite count: " + favoriteCount);
        updateTabDescriptions();
    }

}
