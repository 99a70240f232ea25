/*
 * Relays events from the artwork's social panel back to its detail activity. Opening the panel
 * stops pager swipes, changes the pager's accessibility importance and makes DataManager's bottom
 * layout visible. Closing re-enables swipes and has DataManager restore the layout. Both item and
 * id changes run refreshAfterSocialAction, and getItem hands out the activity's currentItem, which
 * is null until an item is loaded.
 */
package com.sec.penup.ui.artwork;

import android.view.View;
import android.widget.RelativeLayout;

import callback.FlagCommentListener;
import callback.PaletteDeleteCallback;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.artwork.social.SocialSynchronizer;
import panel.DataManager;
import app.util3.PLogger;

public final class ArtworkSocialCallback implements PaletteDeleteCallback, FlagCommentListener, SocialSynchronizer {
    public final ArtworkDetailBaseActivity detailActivity;

    public ArtworkSocialCallback(ArtworkDetailBaseActivity artworkDetailBaseActivity) {
        this.detailActivity = artworkDetailBaseActivity;
    }

    @Override
    public void onClose() {
        ArtworkDetailBaseActivity artworkDetailBaseActivity = this.detailActivity;
        artworkDetailBaseActivity.binding.viewPager.setImportantForAccessibility(1);
        artworkDetailBaseActivity.binding.viewPager.setSwipeable(true);
        // DataManager may be null before setupTabLayout creates it; then only the pager is
        // changed.
        DataManager dataManager = artworkDetailBaseActivity.dataManager;
        if (dataManager != null) {
            dataManager.restoreLayout();
        }
    }

    @Override
    public void onSocialListRefreshComplete() {
        int initState = ArtworkDetailBaseActivity.INIT_STATE;
        PLogger.log("com.sec.penup.ui.artwork.g", PLog.LogCategory.UI, "onSocialListRefreshComplete called");
        androidx.databinding.g_2.S0(this.detailActivity, false);
    }

    @Override
    public BaseItem getItem() {
        // Returns the activity's live field, so the panel always sees whichever item was loaded
        // last.
        return this.detailActivity.currentItem;
    }

    @Override
    public void onOpen() {
        ArtworkDetailBaseActivity artworkDetailBaseActivity = this.detailActivity;
        artworkDetailBaseActivity.binding.viewPager.setImportantForAccessibility(4);
        artworkDetailBaseActivity.binding.viewPager.setSwipeable(false);
        DataManager dataManager = artworkDetailBaseActivity.dataManager;
        // Same null case as onClose: without a DataManager only the pager is locked.
        if (dataManager != null) {
            ((androidx.appcompat.app.b_2) dataManager.actionBar).B();
            View bottomLayout = (RelativeLayout) dataManager.bottomLayout;
            if (bottomLayout != null) {
                bottomLayout.setVisibility(0);
            }
        }
    }

    @Override
    public void onItemChanged(BaseItem baseItem) {
        // The passed item is ignored; the refresh always targets the activity's currentItem.
        ArtworkDetailBaseActivity.refreshAfterSocialAction(this.detailActivity);
    }

    @Override
    public void onItemIdChanged(String itemId) {
        ArtworkDetailBaseActivity.refreshAfterSocialAction(this.detailActivity);
    }
}
